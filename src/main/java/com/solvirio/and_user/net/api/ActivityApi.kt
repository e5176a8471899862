/*
 * Form-encoded POST endpoints for paging activity stores and activity goods. Callers reach them
 * through companion helpers that build the form fields, call one lazily created service and pass
 * each response to XApi.ktApiTransformer before returning it.
 */
package com.solvirio.and_user.net.api

import com.solvirio.and_user.bean.GoodsBean
import com.solvirio.and_user.bean.StoreBean
import com.solvirio.and_user.net.BaseResponse
import com.solvirio.and_user.net.NetWorkBase
import com.solvirio.and_user.net.XApi
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ActivityApi {

    @POST("/activity/store/page")
    @FormUrlEncoded
    suspend fun activityStorePage(@FieldMap map: Map<String, String>): BaseResponse<MutableList<StoreBean>>

    @POST("/activity/goods/page")
    @FormUrlEncoded
    suspend fun activityGoodsPage(@Field("storeId") storeId:String?,@Field("pageNum") pageNum:Int): BaseResponse<MutableList<GoodsBean>>

    companion object {
        // Built on first use, then reused by both helpers.
        private val activityApi: ActivityApi by lazy { NetWorkBase.getCoroutinesService(ActivityApi::class.java) }
        // lng and lat are always sent; city, orderBy and linkStoreId become fields only when
        // non-null, so a null leaves the key out rather than sending an empty value.
        suspend fun getActivityStorePage(lng: Double, lat: Double, city: String?, orderBy: String?, pageNum: Int,linkStoreId:String?=null): BaseResponse<MutableList<StoreBean>> {
            val map = mutableMapOf<String, String>("lng" to lng.toString(), "lat" to lat.toString())
            city?.let { map["city"] = it }
            // Sent under the lowercase key orderby.
            orderBy?.let { map["orderby"] = it }
            map["pageNum"] = pageNum.toString()
            if(linkStoreId!=null){
                map["linkStoreId"] = linkStoreId
            }
            return XApi.ktApiTransformer(activityApi.activityStorePage(map))
        }
        suspend fun getActivityGoodsPage(storeId:String?,pageNum:Int): BaseResponse<MutableList<GoodsBean>> {
           return XApi.ktApiTransformer(activityApi.activityGoodsPage(storeId,pageNum))
        }
    }
}
