/*
 * Wraps HomeApi calls for the home screen: each call passes the raw response through
 * XApi.ktApiTransformer and returns the results field of what comes back. Recommended goods are
 * instead handed out as a factory, so each call builds a fresh PagingSource for the pager.
 */
package com.solvirio.and_user.net.api

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.solvirio.and_user.bean.GoodsBean
import com.solvirio.and_user.bean.GoodsCategoryBean
import com.solvirio.and_user.bean.HomeBean
import com.solvirio.and_user.net.XApi
import javax.inject.Inject

class HomeRepository @Inject constructor(private val homeApi:HomeApi) {
    suspend fun goodsTwoCategory(): List<GoodsCategoryBean> =
        XApi.ktApiTransformer(homeApi.goodsTwoCategory()).results

    suspend fun getHomeData(lng: Double, lat: Double, city: String): HomeBean =
        XApi.ktApiTransformer(homeApi.getHomeData(lng, lat, city)).results

    /**
     * Returns a factory of paging sources for recommended new goods; pages start at 1.
     */
    fun getRecommendNewGoods(city: String, goodsCategoryId: String): () -> PagingSource<Int, GoodsBean> = {
        object : PagingSource<Int, GoodsBean>() {
            /**
             * The page number is params.key, or 1 on the first load; prevKey is null, so only
             * forward paging happens, and a null nextPageKey ends the list.
             */
            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GoodsBean> {
                return try {
                    val response = homeApi.getRecommendNewGoods(
                        city,
                        params.key ?: 1,
                        goodsCategoryId
                    )
                    val apiResponse = XApi.ktApiTransformer(response)
                    LoadResult.Page(
                        data = apiResponse.results,
                        prevKey = null,
                        nextKey = apiResponse.nextPageKey
                    )
                } catch (e: Exception) {
                    // Any exception from the request or the transformer becomes an error page for
                    // the pager to show.
                    LoadResult.Error(e)
                }
            }
            /**
             * With a null refresh key, a refresh loads with a null params.key, which load turns
             * into page 1.
             */
            override fun getRefreshKey(state: PagingState<Int, GoodsBean>): Int? {
               return null
            }
        }
    }
}
