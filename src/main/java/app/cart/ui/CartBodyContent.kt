/*
 * Builds the cart screen's body as a composable lambda that wraps Content in a pull-to-refresh
 * container driven by the paging refresh state. Pulling calls paging.refresh(), and the indicator
 * spins while that refresh is Loading. Each finished refresh increments updateState, which is also
 * handed to Content.
 */
package app.cart.ui

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import com.solvirio.and_user.bean.CartWrapperBean
import com.solvirio.and_user.module.cart.CarViewModel
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

import kotlinx.coroutines.CoroutineScope

/**
 * The lambda is returned rather than composed here, so the caller decides which slot it fills.
 */
@OptIn(ExperimentalMaterialApi::class)
internal fun CartBodyContent(
    paging: LazyPagingItems<CartWrapperBean>,
    updateState: MutableState<Int>,
    viewModel: CarViewModel,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    onBack: (() -> Unit)?,
): @Composable () -> Unit = {
    val itemsLoadState = paging.loadState
    val refreshState = itemsLoadState.refresh

    // Bump the update counter whenever a refresh has finished loading
    LaunchedEffect(refreshState) {
        // The effect restarts each time the refresh LoadState changes, so a first composition that
        // is already NotLoading also counts once. Error and Loading leave the counter as it is.
        if (refreshState is LoadState.NotLoading) {
            updateState.value++
        }
    }

    SwipeRefresh(
        state = rememberSwipeRefreshState(refreshState is LoadState.Loading),
        onRefresh = { paging.refresh() },
        content = {
            Content(updateState, viewModel, paging, scope, sheetState, onBack)
        }
    )
}
