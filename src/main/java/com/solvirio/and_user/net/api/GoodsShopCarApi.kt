/*
 * Suspending, form-encoded POST endpoints under /auth for updating and reading the cart and for
 * fetching a product's stock and price entries.
 */
package com.solvirio.and_user.net.api

import com.solvirio.and_user.bean.GoodsCartBean
import com.solvirio.and_user.bean.GoodsStockVOBean
import com.solvirio.and_user.net.BaseResponse
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GoodsShopCarApi {
    /**修改购物车数据*/
    @POST("/auth/update/goodsShopCar")
    @FormUrlEncoded
    suspend fun updateCartData(@FieldMap map: Map<String, Any>): BaseResponse<Any>

    /**获取购物车数据*/
    @POST("/auth/get/goodsShopCar")
    @FormUrlEncoded
    suspend fun getGoodsCartList(@Field("pageNum") pageNum: Int): BaseResponse<MutableList<MutableList<GoodsCartBean>>>

    /** 获取商品规格 */
    @POST("/auth/get/stockPrice")
    @FormUrlEncoded
    suspend fun stockPrice(@Field("goodsId") goodsId: String): BaseResponse<MutableList<GoodsStockVOBean>>
}
