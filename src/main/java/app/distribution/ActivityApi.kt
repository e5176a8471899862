/*
 * Wraps two form-encoded POST endpoints that page through activity stores and one store's activity
 * goods. Callers go through the companion functions, which build each request and pass the raw
 * PageResult through ktApiTransformer before returning it.
 */
package app.distribution

import app.http.ApiClient
import app.http.PageResult
import app.http.ResponseTransformers.ktApiTransformer
import com.solvirio.and_user.bean.GoodsBean
import com.solvirio.and_user.bean.StoreBean
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal interface ActivityApi {
    @FormUrlEncoded
    @POST("/activity/store/page")
    suspend fun getStorePage(@FieldMap map: Map<String, String>): PageResult<List<StoreBean>>

    @FormUrlEncoded
    @POST("/activity/goods/page")
    suspend fun getGoodsPage(
        @Field("storeId") storeId: String,
        @Field("pageNum") pageNum: Int
    ): PageResult<List<GoodsBean>>


    companion object {
        // The Retrofit service is created on the first read of api, not when the class loads, and
        // that one instance is reused afterwards.
        private val apiLazy = lazy { ApiClient.createService(ActivityApi::class.java) }
        val api: ActivityApi
            get() = apiLazy.value

        // The form map adds linkStoreId only when it is non-null, so a null value sends no key at
        // all. Doubles go as their toString form, so 120.5 is sent as "120.5".
        suspend fun getActivityStorePage(
            lng: Double,
            lat: Double,
            city: String,
            orderby: String,
            pageNum: Int,
            linkStoreId: String?
        ): PageResult<List<StoreBean>> = ktApiTransformer(
            api.getStorePage(
                mutableMapOf(
                    "lng" to lng.toString(),
                    "lat" to lat.toString(),
                    "city" to city,
                    "orderby" to orderby,
                    "pageNum" to pageNum.toString()
                ).also { if (null != linkStoreId) it["linkStoreId"] = linkStoreId }
            )
        )

        suspend fun getActivityGoodsPage(storeId: String, pageNum: Int): PageResult<List<GoodsBean>> =
            ktApiTransformer(api.getGoodsPage(storeId, pageNum))
    }
}
