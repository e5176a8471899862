/*
 * Pages the nearby promotion stores by feeding the chosen sort order into a Paging 3 pipeline.
 * Each value of orderByLiveData makes flatMapLatest build a fresh Pager and PagingSource and
 * cancel the one before. Every load reads the location, the city and linkStoreId at that moment,
 * so changes to them take effect only on the next load or refresh. cachedIn keeps the loaded pages
 * in viewModelScope.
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
import com.solvirio.and_user.bean.StoreBean
import session.UserSession
import com.solvirio.and_user.net.api.ActivityApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

class PromotionsViewModel : ViewModel() {
    /**
     * Passed to the API as the order argument, and setting a new value restarts paging from page
     * 1.
     */
    val orderByLiveData = MutableLiveData<String>("juli")
    val districtLv = MutableLiveData<String?>(UserStatusManager.selectCity)
    /**
     * This value is read when each page loads and does not trigger a reload by itself.
     */
    var linkStoreId: String? = null

    @OptIn(ExperimentalCoroutinesApi::class)
    val nearByStoreListFlow: Flow<PagingData<StoreBean>> = orderByLiveData.asFlow()
        .flatMapLatest {
            Pager(PagingConfig(10, enablePlaceholders = false)) {
                object : PagingSource<Int, StoreBean>() {
                    override fun getRefreshKey(state: PagingState<Int, StoreBean>): Int? {
                        // Returning null makes every refresh start again from page 1.
                        return null
                    }

                    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, StoreBean> {
                        return try {
                            // Location and city come from UserStatusManager when this page loads,
                            // and a null city is sent as "".
                            val resp = ActivityApi.getActivityStorePage(
                                UserStatusManager.lng,
                                UserStatusManager.lat,
                                UserStatusManager.selectCity ?: "",
                                it,
                                params.key ?: 1,
                                linkStoreId
                            )
                            val items = resp.results
                            // A null nextPageKey tells Paging that this is the last page.
                            LoadResult.Page(
                                // Only paging forward.
                                data = items,
                                prevKey = null,
                                nextKey = resp.nextPageKey
                            )
                        } catch (e: Exception) {
                            // Any failure becomes an error result that the UI can retry.
                            LoadResult.Error(e)
                        }
                    }
                }
            }.flow
        }.cachedIn(viewModelScope)
}
