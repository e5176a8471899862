/*
 * Renders one row of the paged cart list, choosing between an expired-item row and a normal cart
 * row. A normal row gets callbacks that load stock data and then open the bottom sheet, toggle
 * checks against the loaded items, open goods details, upload quantity changes and uncheck other
 * items. updateState is shared between the row and the check handler.
 */
package com.solvirio.and_user.module.cart

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.solvirio.and_user.bean.CartWrapperBean
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity
import com.solvirio.and_user.utils.exceptionToastHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class CarItemContent(
    private val paging: LazyPagingItems<CartWrapperBean>,
    private val viewModel: CarViewModel,
    private val updateState: MutableState<Int>,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val context: Context,
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // A null item, such as one not loaded yet, emits nothing for this slot.
        paging.getAsState(index).value?.let {
            // The storeId field doubles as a marker here: rows carrying this exact string are
            // drawn as expired.
            if (it.storeId == "下架") {
                // 下架
                lazyItemScope.expiredItem(it, ExpiredItemAction(viewModel, paging))
            } else {
                lazyItemScope.carItem(updateState,
                    it,
                    { cart ->
                        scope.launch(exceptionToastHandler) {
                            // Stock data is fetched before the sheet expands; if this throws,
                            // exceptionToastHandler receives it and the sheet stays closed.
                            viewModel.getShowStockData(cart)
                            sheetState.animateTo(ModalBottomSheetValue.Expanded)
                        }
                    },
                    { cart ->
                        onCheckedChange(updateState,
                            cart,
                            it,
                            paging.snapshot().items)
                    },
                    { cart ->
                        GoodsDetailsActivity.toGoodsDetailsActivity(context,
                            cart.storeId,
                            cart.goodsId)
                    },
                    viewModel::uploadCartNum,
                    {
                        // snapshot() holds only the items loaded so far, so unloaded pages are not
                        // touched.
                        unCheckedOther(it, paging.snapshot().items)
                    }
                )
            }
        }

    }

}
