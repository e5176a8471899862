/*
 * Declares the home-screen endpoints: goods categories, the everyday store, recommended new goods
 * by city and category, and the location-based home page.
 */
package app.distribution

import app.http.PageResult
import com.solvirio.and_user.bean.GoodsBean
import com.solvirio.and_user.bean.GoodsCategoryBean
import com.solvirio.and_user.bean.HomeBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface HomeApi {

    /**
     * This method and getEverydayStore take no fields, so they are plain POSTs without form
     * encoding.
     */
    @POST("/goods/two/category")
    suspend fun getCategories(): PageResult<List<GoodsCategoryBean>>

    @POST("/store/get/everydayStore")
    suspend fun getEverydayStore(): PageResult<String>

    /**
     * Retrofit omits a null city or goodsCategoryId from the form rather than sending it as an
     * empty value.
     */
    @FormUrlEncoded
    @POST("/store/recommendNewGoods")
    suspend fun getRecommendNewGoods(
        @Field("city") city: String?,
        @Field("pageNum") pageNum: Int,
        @Field("goodsCategoryId") goodsCategoryId: String?,
    ): PageResult<List<GoodsBean>>

    @FormUrlEncoded
    @POST("/store/homePage")
    suspend fun getHomePage(
        @Field("lng") lng: Double,
        @Field("lat") lat: Double,
        @Field("city") city: String
    ): PageResult<HomeBean>

}
