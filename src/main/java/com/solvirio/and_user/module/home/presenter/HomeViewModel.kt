/*
 * Keeps the home screen's state. The selected city and category are StateFlows, and the home data,
 * category tabs and message count are Compose state that only this class sets. A new city reloads
 * the home data, and a new city or category swaps in a fresh goods pager whose pages are cached in
 * viewModelScope. Categories load once at creation, after the local all entry. The message count
 * loads at creation and again on each refreshMsgCount call.
 */
package com.solvirio.and_user.module.home.presenter

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.coroutine.CoroutineErrorHandlers.exceptionHandler
import app.distribution.HomeRepository
import app.message.MessageCounter
import com.solvirio.and_user.bean.GoodsCategoryBean
import com.solvirio.and_user.bean.HomeBean
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import session.UserSession

class HomeViewModel(private val repository: HomeRepository) : ViewModel() {

    /**
     * Read from UserSession once, at construction. Later city changes must be written into this
     * flow to take effect.
     */
    val cityState = MutableStateFlow(UserSession.getSelectCity())

    /**
     * The goods category id of the selected tab; empty means all goods.
     */
    val keywordState = MutableStateFlow("")

    var msgCount by mutableStateOf(0)
        private set

    private val msgCounter = MessageCounter()

    var home by mutableStateOf<HomeBean?>(null)
        private set

    /**
     * The "all" entry with an empty id is index 0, matching the initial keywordState.
     */
    var categories by mutableStateOf(listOf(allCategory()))
        private set

    // A new pager is started whenever the city or the category changes
    @OptIn(ExperimentalCoroutinesApi::class)
    val goodsPagingFlow = combine(cityState, keywordState) { city, categoryId -> city to categoryId }
        .flatMapLatest { (city, categoryId) ->
            Pager(
                config = PagingConfig(pageSize = 10, enablePlaceholders = false),
                pagingSourceFactory = repository.getRecommendNewGoods(city, categoryId)
            ).flow
        }.cachedIn(viewModelScope)

    init {
        // collectLatest cancels an unfinished getHomeData call when a newer city arrives, so an
        // older city's result cannot replace a newer one.
        viewModelScope.launch(exceptionHandler) {
            cityState.collectLatest { city ->
                home = repository.getHomeData(UserSession.getLng(), UserSession.getLat(), city)
            }
        }
        viewModelScope.launch(exceptionHandler) {
            // If goodsTwoCategory throws, this assignment never runs and the list keeps only the
            // all entry.
            categories = listOf(allCategory()) + repository.goodsTwoCategory()
        }
        refreshMsgCount()
    }

    fun refreshMsgCount() {
        viewModelScope.launch {
            msgCount = msgCounter.refreshCount()
        }
    }

    /**
     * Opens the detail page of the store of the day.
     */
    fun openTodayShop(activity: Activity?) {
        viewModelScope.launch(exceptionHandler) {
            // The fetch runs even when activity is null; only the activity start is skipped.
            val storeId = repository.everydayStore()
            activity?.startActivity(
                Intent().setClassName(activity, STORE_DETAIL_ACTIVITY).putExtra("storeId", storeId)
            )
        }
    }

    private fun allCategory() = GoodsCategoryBean().apply {
        goodsCategoryName = "全部"
        goodsCategoryId = ""
    }

    private companion object {
        /**
         * Named by a string through setClassName, so renaming that activity breaks this only at
         * run time.
         */
        const val STORE_DETAIL_ACTIVITY = "com.solvirio.and_user.module.store.activity.CustomStoreDetailActivity"
    }
}
