/*
 * Loads a store's goods one page at a time for the paging library, fetching page numbers from 1 up
 * through ActivityApi. Paging only goes forward, because each page reports no previous key and the
 * response's next key.
 */
package app.presenter

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.distribution.ActivityApi
import com.solvirio.and_user.bean.GoodsBean

class GoodsPagingSource(val storeId: String?) : PagingSource<Int, GoodsBean>() {

    override fun getRefreshKey(state: PagingState<Int, GoodsBean>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // The previous key is always null here, so this falls back to nextKey minus one; for
            // example, an anchor page with nextKey 3 refreshes from page 2.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GoodsBean> {
        return try {
            val page = params.key ?: 1
            // A null storeId throws here, and the catch below turns that into a LoadResult.Error.
            val rep = ActivityApi.getActivityGoodsPage(storeId!!, page)
            LoadResult.Page(rep.results, null, rep.nextPageKey)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
