/*
 * Loads nearby stores page by page from StoreRepository's reactive result, using the session's
 * location and city and the sort order from IndexStoreViewModel.
 */
package app.presenter

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.distribution.StoreRepository
import session.UserSession
import com.solvirio.and_user.bean.StoreBean
import kotlinx.coroutines.reactive.awaitFirst

class StorePagingSource(val viewModel: IndexStoreViewModel) : PagingSource<Int, StoreBean>() {

    /**
     * With no refresh key, a refresh always starts again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, StoreBean>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, StoreBean> {
        return try {
            // awaitFirst takes only the first emission and throws if none comes, which the catch
            // reports as an error.
            val rep = StoreRepository.getInstance().getNearbyStores(
                UserSession.getLat(),
                UserSession.getLng(),
                UserSession.getSelectCity(),
                viewModel.scoreOrder.value,
                params.key ?: 1
            ).awaitFirst()
            // Paging only goes forward; a null nextPageKey ends the list.
            LoadResult.Page(rep.results, null, rep.nextPageKey)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

}
