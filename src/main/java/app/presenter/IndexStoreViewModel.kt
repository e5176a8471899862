/*
 * Holds the home store list's sort order and city, plus a message count. Either flow emitting
 * rebuilds the store pager, and each StorePagingSource reads scoreOrder back from this view model
 * when it loads.
 */
package app.presenter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.message.MessageCounter
import session.UserSession
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

class IndexStoreViewModel : ViewModel() {
    val scoreOrder = MutableStateFlow("pingfen")
    val cityName = MutableStateFlow(UserSession.getSelectCity())

    // A new pager is started whenever the sort order or the city changes
    @OptIn(ExperimentalCoroutinesApi::class)
    val storeFlow = merge(scoreOrder, cityName)
        .flatMapLatest {
            // At start both StateFlows emit, so the first pager is dropped right away by
            // flatMapLatest. The factory makes a fresh source on each invalidation.
            Pager(
                config = PagingConfig(pageSize = 10, enablePlaceholders = false),
                pagingSourceFactory = { StorePagingSource(this@IndexStoreViewModel) }
            ).flow
        }.cachedIn(viewModelScope)

    private val msgCounter = MessageCounter()
    val msgCountState = msgCounter.countState()
    /**
     * Returns the current snapshot only; call updateMsgCount to refresh it.
     */
    fun getMsgCount() = msgCountState.value

    fun updateMsgCount() {
        // The refresh is tied to viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            msgCounter.refreshCount()
        }
    }
}
