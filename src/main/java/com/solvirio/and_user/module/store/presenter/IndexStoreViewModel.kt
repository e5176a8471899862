/*
 * Exposes a paged store list and a message count for a store screen. A change to either the sort
 * key or the selected city discards the current pager and builds a new one. That pager asks
 * StoreModel for each page using the current location, city and sort key. Message counts refresh
 * only when updateMsgCount is called.
 */
package com.solvirio.and_user.module.store.presenter

import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn

import com.solvirio.and_user.bean.StoreBean
import session.UserSession
import com.solvirio.and_user.module.home.presenter.MsgCount
import com.solvirio.and_user.net.api.StoreModel

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.awaitLast

class IndexStoreViewModel : ViewModel() {
    /**商铺排序标识 默认为距离排序*/
    val orderByFlow = MutableStateFlow("juli")
    /**当前选择的城市*/
    val districtLv = MutableStateFlow(UserStatusManager.selectCity)
    /**
     * merge emits whenever either flow changes, and flatMapLatest cancels the previous Pager flow.
     * cachedIn keeps loaded pages across collectors until viewModelScope ends.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val storeFlow = merge(orderByFlow, districtLv).flatMapLatest {
        Pager(
            config = PagingConfig(
                // 每页加载的数据源数目
                pageSize = 10,
                // 是否显示错位(占位)，当设置true，PagingData将通过null处理未加载的项
                enablePlaceholders = false,
            ),
            pagingSourceFactory = {
                object : PagingSource<Int, StoreBean>() {
                    // 刷新时不提供页码标识
                    override fun getRefreshKey(state: PagingState<Int, StoreBean>): Int? = null

                    // 返回加载的结果
                    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, StoreBean> {
                        return try {
                            // The first load has no key, so it starts at page 1; since
                            // getRefreshKey returns null, a refresh also restarts at page 1.
                            val nextPageNumber = params.key ?: 1
                            // The city sent is read from UserStatusManager.selectCity, so
                            // districtLv only triggers the reload. awaitLast suspends until the
                            // publisher completes and takes its final value.
                            val nearByStoreList = StoreModel.getInstance().getNearByStoreList(
                                UserStatusManager.lng,
                                UserStatusManager.lat,
                                UserStatusManager.selectCity,
                                orderByFlow.value,
                                nextPageNumber
                            ).awaitLast()
                            // prevKey is null, so paging only moves forward; a null nextPageKey
                            // ends loading.
                            LoadResult.Page(
                                nearByStoreList.results,
                                null,
                                nearByStoreList.nextPageKey
                            )
                        } catch (e: Exception) {
                            // Any exception, including a failed request, becomes an error load
                            // state instead of being thrown to the collector.
                            LoadResult.Error(e)
                        }
                    }
                }
            },
        ).flow
    }.cachedIn(viewModelScope)

    // 当前最新的消息数、消息未读数
    private val _msgCount = MsgCount()
    var msgCount: Int by _msgCount.msgCount

    fun updateMsgCount() {
        // The launched update is cancelled if the view model is cleared first.
        viewModelScope.launch {
            _msgCount.updateMsgCount()
        }
    }
}
