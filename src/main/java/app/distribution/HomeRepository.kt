/*
 * Wraps HomeApi calls for the home screen: each suspend function passes a response through
 * ktApiTransformer and returns its results. Recommended goods are paged instead, by a PagingSource
 * made by a factory lambda that reads homeApi from the enclosing repository.
 */
package app.distribution

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.http.ResponseTransformers.ktApiTransformer
import com.solvirio.and_user.bean.GoodsBean
import com.solvirio.and_user.bean.GoodsCategoryBean
import com.solvirio.and_user.bean.HomeBean
import dagger.hilt.android.scopes.ActivityRetainedScoped
import javax.inject.Inject

/**
 * 主页数据存储库
 */
@ActivityRetainedScoped
class HomeRepository @Inject constructor(private val homeApi: HomeApi) {

    /**
     * 获取首页数据
     * [lng] 经度
     * [lat] 纬度
     * [city] 城市编码，对应所属城市县code码
     */
    suspend fun getHomeData(
        lng: Double,
        lat: Double,
        city: String
    ): HomeBean {
        return ktApiTransformer(homeApi.getHomePage(lng, lat, city)).results
    }

    /**
     * 获取每日一还的url
     */
    suspend fun everydayStore(): String {
        return ktApiTransformer(homeApi.getEverydayStore()).results
    }

    /**
     *  获取2级分类
     */
    suspend fun goodsTwoCategory(): List<GoodsCategoryBean> {
        return ktApiTransformer(homeApi.getCategories()).results
    }

    /**
     * 推荐新品分页数据源的工厂
     */
    fun getRecommendNewGoods(
        city: String,
        goodsCategoryId: String
    ): () -> PagingSource<Int, GoodsBean> {
        // Each call builds a new source, because Paging needs a fresh instance after every
        // invalidation.
        return {
            RecommendGoodsPagingSource(city, goodsCategoryId)
        }
    }

    /**
     * 获取推荐好物的分页加载数据资源
     */
    private inner class RecommendGoodsPagingSource(
        val city: String,
        val goodsCategoryId: String
    ) : PagingSource<Int, GoodsBean>() {

        /**
         * With no refresh key, params.key is null on refresh, so loading restarts at page 1.
         */
        override fun getRefreshKey(state: PagingState<Int, GoodsBean>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GoodsBean> {
            return try {
                val page = params.key ?: 1
                val pageData = ktApiTransformer(
                    homeApi.getRecommendNewGoods(
                        city,
                        page,
                        goodsCategoryId
                    )
                )
                // The previous key is null, so pages are only appended forward; a null nextPageKey
                // from the response ends the list.
                LoadResult.Page(
                    pageData.results,
                    null,
                    pageData.nextPageKey
                )

            } catch (e: Exception) {
                // Any exception thrown while loading becomes an error result, so Paging can show
                // an error state.
                LoadResult.Error(e)
            }
        }
    }


}
