/*
 * Pages a store's promotion goods by feeding the current store id into a Paging 3 pipeline. Each
 * value of storeIdLiveData is turned into a flow by flatMapLatest, which builds a fresh Pager and
 * PagingSource for that id and cancels the one before. Pages are fetched from ActivityApi page by
 * page, and cachedIn keeps the loaded data in viewModelScope so the UI can collect it again after
 * a configuration change.
 */
package com.solvirio.and_user.module.store.presenter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.solvirio.and_user.bean.GoodsBean
import com.solvirio.and_user.net.api.ActivityApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

class PromotionsStoreViewModel : ViewModel() {
    /**
     * Each value set here, including this initial one, starts a new Pager for that store id.
     */
    val storeIdLiveData = MutableLiveData<String>("")

    @OptIn(ExperimentalCoroutinesApi::class)
    val goodsFlow: Flow<PagingData<GoodsBean>> = storeIdLiveData.asFlow()
        .flatMapLatest {
            // Ten items per page with no placeholders, so the list only grows as real pages
            // arrive.
            Pager(PagingConfig(10, enablePlaceholders = false)) {
                object : PagingSource<Int, GoodsBean>() {
                    override fun getRefreshKey(state: PagingState<Int, GoodsBean>): Int? {
                        // Example: if the closest page has prevKey null and nextKey 3, the refresh
                        // key is 3 - 1 = 2; if both keys are null, the refresh starts again from
                        // page 1.
                        val anchorPosition = state.anchorPosition ?: return null
                        val page = state.closestPageToPosition(anchorPosition) ?: return null
                        // Key of the page around the anchor position
                        return page.run {
                            prevKey?.plus(1) ?: nextKey?.minus(1)
                        }
                    }

                    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GoodsBean> {
                        return try {
                            // The first load has no key and asks for page 1; `it` is the store id
                            // that created this Pager.
                            val resp = ActivityApi.getActivityGoodsPage(it, params.key ?: 1)
                            val items = resp.results
                            LoadResult.Page(
                                // Only paging forward.
                                data = items,
                                prevKey = null,
                                nextKey = resp.nextPageKey
                            )
                        } catch (e: Exception) {
                            // Any failure becomes an error result that the UI can retry, instead
                            // of an exception thrown into the collector.
                            LoadResult.Error(e)
                        }
                    }
                }
            }.flow
        }.cachedIn(viewModelScope)
}
