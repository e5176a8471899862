/*
 * Declares the Retrofit endpoints for the home screen: home data by location and city, paged
 * new-goods recommendations by category, and the category list. Each one returns its payload
 * inside BaseResponse.
 */
package com.solvirio.and_user.net.api

import com.solvirio.and_user.bean.GoodsBean
import com.solvirio.and_user.bean.GoodsCategoryBean
import com.solvirio.and_user.bean.HomeBean
import com.solvirio.and_user.net.BaseResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface HomeApi {

    /**
     * 获取首页数据
     */
    @FormUrlEncoded
    @POST("/store/homePage")
    suspend fun getHomeData(
        @Field("lng") lng: Double,
        @Field("lat") lat: Double,
        @Field("city") city: String,
    ): BaseResponse<HomeBean>


    /**
     * 新品上线列表
     */
    @FormUrlEncoded
    @POST("/store/recommendNewGoods")
    suspend fun getRecommendNewGoods(
        @Field("city") city: String,
        @Field("pageNum") pageNum: Int,
        @Field("goodsCategoryId") goodsCategoryId: String,
    ): BaseResponse<List<GoodsBean>>

    /**
     * 分类列表
     */
    @POST("/goods/two/category")
    suspend fun goodsTwoCategory(): BaseResponse<List<GoodsCategoryBean>>

}
