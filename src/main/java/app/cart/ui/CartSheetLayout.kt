/*
 * Adapts SheetContent into a lambda with a ColumnScope receiver, forwarding the view model, scope,
 * sheet state and paging items as given.
 */
package app.cart.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems

import com.solvirio.and_user.bean.CartWrapperBean
import com.solvirio.and_user.module.cart.CarViewModel

import kotlinx.coroutines.CoroutineScope

/**
 * The ColumnScope receiver matches the sheetContent type of Material's ModalBottomSheetLayout.
 */
@OptIn(ExperimentalMaterialApi::class)
internal fun CartSheetLayout(
    viewModel: CarViewModel,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    paging: LazyPagingItems<CartWrapperBean>,
): @Composable ColumnScope.() -> Unit = {
    SheetContent(viewModel, scope, sheetState, paging)
}
