package app.cart.ui

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.paging.compose.LazyPagingItems
import com.solvirio.and_user.bean.CartWrapperBean
import com.solvirio.and_user.module.cart.CarViewModel

/**
 * 底部弹框用到的
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun CartSheetContentCoroutine(
    viewModel: CarViewModel,
    sheetState: ModalBottomSheetState,
    paging: LazyPagingItems<CartWrapperBean>,
) {
    // Hides the sheet and refreshes only when uploadCartStock returns true. hide() suspends, so
    // the refresh runs after the sheet is closed.
    if (viewModel.uploadCartStock()) {
        sheetState.hide()
        //刷新列表
        paging.refresh()
    }
}
