/*
 * Holds the nearby-store list's state; orderBy drives the pager, while cityName and sortOrder are
 * read by NearByStorePagingSource on each page load.
 */
package app.presenter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import session.UserSession
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest

class PromotionsViewModel : ViewModel() {
    val orderBy = MutableLiveData("juli")
    val cityName = MutableLiveData(UserSession.getSelectCity())
    /**
     * Changing this does not restart the pager, so it only affects pages loaded afterwards.
     */
    var sortOrder: String? = null

    /**
     * Inside the lambda, this is the view model, which each source uses to read cityName and
     * sortOrder.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val nearByStoreFlow = orderBy.asFlow().flatMapLatest { order ->
        Pager(
            config = PagingConfig(pageSize = 10, enablePlaceholders = false),
            pagingSourceFactory = { NearByStorePagingSource(order, this) }
        ).flow
    }.cachedIn(viewModelScope)

}
