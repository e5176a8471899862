package app.presenter

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.distribution.ActivityApi
import session.UserSession
import com.solvirio.and_user.bean.StoreBean

class NearByStorePagingSource(
    val orderBy: String?,
    val viewModel: PromotionsViewModel
) : PagingSource<Int, StoreBean>() {

    /**
     * Null makes every refresh restart from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, StoreBean>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, StoreBean> {
        return try {
            // Location and city are read at load time, so each page uses the current values: the
            // session's location and the city the page shows. A null city falls back to an empty name.
            val lat = UserSession.getLat()
            val lng = UserSession.getLng()
            val name = viewModel.cityName.value?: ""
            val page = params.key ?: 1
            val rep = ActivityApi.getActivityStorePage(lng, lat, name, orderBy!!, page, viewModel.sortOrder)
            LoadResult.Page(rep.results, null, rep.nextPageKey)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
