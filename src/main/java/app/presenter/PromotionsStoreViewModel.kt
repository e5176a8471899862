/*
 * Pages the goods of the store whose id is in storeId; setting a new id drops the old pager and
 * starts one for that id.
 */
package app.presenter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest

class PromotionsStoreViewModel : ViewModel() {
    /**
     * Starts as an empty id, so a first pager loads with it before any real id is set.
     */
    val storeId = MutableLiveData("")

    /**
     * cachedIn lets new collectors reuse the loaded pages instead of starting another load.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val goodsFlow = storeId.asFlow().flatMapLatest { id ->
        Pager(
            config = PagingConfig(pageSize = 10, enablePlaceholders = false),
            pagingSourceFactory = { GoodsPagingSource(id) }
        ).flow
    }.cachedIn(viewModelScope)

}
