/*
 * Suspending action that uploads cart stock through the view model, then hides the sheet and
 * reloads the paged cart.
 */
package com.solvirio.and_user.module.cart

import androidx.compose.material.ModalBottomSheetState
import androidx.paging.compose.LazyPagingItems
import com.solvirio.and_user.bean.CartWrapperBean

internal class RefreshAfterUploadAction(
    private val viewModel: CarViewModel,
    private val sheetState: ModalBottomSheetState,
    private val paging: LazyPagingItems<CartWrapperBean>,
) {

    suspend operator fun invoke() {
        // On a false result the sheet stays open and the list is not refreshed.
        if (viewModel.uploadCartStock()) {
            sheetState.hide()
            paging.refresh()
        }
    }

}
