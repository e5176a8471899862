/*
 * Declares the authenticated cart endpoints: reading a cart page, updating one cart entry, and
 * fetching a goods item's stock and price options.
 */
package app.distribution

import app.http.PageResult
import com.solvirio.and_user.bean.GoodsCartBean
import com.solvirio.and_user.bean.GoodsStockVOBean
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GoodsShopCartApi {

    @FormUrlEncoded
    @POST("/auth/get/goodsShopCar")
    suspend fun getGoodsShopCar(@Field("pageNum") pageNum: Int): PageResult<List<List<GoodsCartBean>>>

    /**
     * Values are sent by their string form. JvmSuppressWildcards keeps the map's value type as
     * plain Object so Retrofit accepts it.
     */
    @FormUrlEncoded
    @POST("/auth/update/goodsShopCar")
    suspend fun updateGoodsShopCar(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): PageResult<Any>

    @FormUrlEncoded
    @POST("/auth/get/stockPrice")
    suspend fun getStockPrice(@Field("goodsId") goodsId: String): PageResult<List<GoodsStockVOBean>>
}
