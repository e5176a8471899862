/*
 * Returns the per-index row lambda for the cart's lazy list. Each row reads its entry from the
 * paging items and renders nothing while the entry is null. Entries under the marker store id
 * render as an expired group. Every other entry renders as cart rows whose callbacks go to the
 * view model, the goods detail screen, the check helpers, or the stock bottom sheet.
 */
package app.cart.ui

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems

import app.coroutine.CoroutineErrorHandlers

import com.solvirio.and_user.bean.CartWrapperBean
import com.solvirio.and_user.module.cart.CarViewModel
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
internal fun CartItemsRenderer(
    paging: LazyPagingItems<CartWrapperBean>,
    viewModel: CarViewModel,
    updateState: MutableState<Int>,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    context: Context,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val bean = paging[index]
    if (bean != null) {
        // Off-shelf goods are grouped under this store id
        if (bean.storeId == "下架") {
            ExpiredItem(bean) {
                // The whole paging object is passed, not this bean, so deletion is not limited to
                // this row.
                viewModel.deleteExpired(paging)
            }
        } else {
            // Check changes and unCheckedOther work on itemSnapshotList.items, the entries loaded
            // when the callback fires.
            CartItems(
                updateState,
                bean,
                onStock = { c ->
                    scope.launch(CoroutineErrorHandlers.exceptionHandler) {
                        // The sheet is shown only after getShowStockData returns normally. If it
                        // throws, the exception goes to the shared handler and show() is never
                        // reached.
                        viewModel.getShowStockData(c)
                        sheetState.show()
                    }
                },
                onCheckedChange = { cart ->
                    onGoodsCheckedChange(updateState, cart, bean, paging.itemSnapshotList.items)
                },
                onClickGoodsItem = {
                    GoodsDetailsActivity.launchFromContext(context, it.storeId, it.goodsId)
                },
                onNumChange = viewModel::uploadCartNum,
                unCheckedOther = {
                    uncheckOthers(bean, paging.itemSnapshotList.items)
                },
            )
        }
    }
}
