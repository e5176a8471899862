/*
 * Stock-click callback that points three pieces of shared Compose state at the chosen stock and
 * resets the size choice, so the dialog's readers redraw.
 */
package com.solvirio.and_user.dialog

import androidx.compose.runtime.MutableState

import com.solvirio.and_user.bean.GoodsSizeVO
import com.solvirio.and_user.bean.GoodsStockVOBean

/**
 * 选中库存后切换尺码列表，并清空已选尺码
 */
internal class SelectStockAction(
    private val currSize: MutableState<List<GoodsSizeVO>?>,
    private val stock: GoodsStockVOBean,
    private val selectStockState: MutableState<GoodsStockVOBean?>,
    private val selectSizeState: MutableState<GoodsSizeVO?>
) : Function0<Unit> {
    override fun invoke() {
        currSize.value = stock.goodsSizeVOList
        selectStockState.value = stock
        // Reset because the previous size came from the old stock's list and may not exist in the
        // new one.
        selectSizeState.value = null
    }
}
