/*
 * Shows a bottom sheet where the user picks a goods stock, a size and a quantity, then hands a
 * filled AppointTimeBean to one of two listeners. newInstance stores the goods details as the
 * "data" argument. onCreate reads them back and seeds appointTime with the goods, store and
 * shop-type ids. onCreateView picks the first in-stock stock and size and passes them to the
 * Compose body. That body keeps stock, size and quantity as Compose state, and both bottom-bar
 * actions run updateAppointTime, which copies that state into the shared appointTime only when a
 * size is chosen.
 */
package app.goods.appoint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.imageflow.AppTheme
import app.imageflow.ShimmerDefaults
import com.solvirio.and_user.bean.AppointTimeBean
import com.solvirio.and_user.bean.GoodsDetailsBean
import com.solvirio.and_user.bean.GoodsSizeVO
import com.solvirio.and_user.bean.GoodsStockVOBean
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.function.Consumer

/** Bottom sheet for choosing the goods stock, size and quantity of an appointment, built with Jetpack Compose. */
class AppointSheetFragment : BottomSheetDialogFragment() {

    /**
     * Created in onCreate, so reading it earlier throws; the same instance is updated and passed
     * on every listener call.
     */
    lateinit var appointTime: AppointTimeBean
    lateinit var goodsDetailsBean: GoodsDetailsBean

    /**
     * Set by the caller; when null, the matching button still validates and updates appointTime
     * but notifies no one.
     */
    var confirmListener: Consumer<AppointTimeBean>? = null
    var secondaryListener: Consumer<AppointTimeBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment was built without the "data" argument that newInstance
        // supplies.
        goodsDetailsBean = requireArguments().getParcelable<GoodsDetailsBean>("data")!!
        appointTime = AppointTimeBean().apply {
            goodsId = goodsDetailsBean.goodsId
            storeId = goodsDetailsBean.storeId
            goodsShopType = goodsDetailsBean.goodsInfo.goodsShopType
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        val composeView = ComposeView(requireContext())
        val stockVOList = goodsDetailsBean.goodsInfo.goodsStockVOList
        // Example: stocks A with size counts [0, 0] and B with [0, 3] give stock B and its second
        // size. If nothing has stock, both are null and sheetBody falls back to the first stock
        // with no size selected.
        val initialStock = stockVOList.firstOrNull { stock -> stock.goodsSizeVOList.any { it.goodsStockNum > 0 } }
        val initialSize = initialStock?.goodsSizeVOList?.firstOrNull { it.goodsStockNum > 0 }
        composeView.setContent { AppTheme { sheetBody(stockVOList, initialStock, initialSize) } }
        return composeView
    }

    @Composable
    private fun sheetBody(
        stockVOList: List<GoodsStockVOBean>,
        initialStock: GoodsStockVOBean?,
        initialSize: GoodsSizeVO?
    ) {
        Column {
            // stockVOList[0] throws when the list is empty, since no initial stock can be found
            // then either.
            val selectStockState = remember { mutableStateOf(initialStock ?: stockVOList[0]) }
            val num = remember { mutableStateOf(1) }
            // a different size resets the quantity to 1
            val selectSizeState = remember {
                // Compose calls equivalent when a new value is assigned, and the reset happens as
                // a side effect of that check; comparison uses ==, so reassigning an equal size
                // keeps the current quantity.
                mutableStateOf(initialSize, object : SnapshotMutationPolicy<GoodsSizeVO?> {
                    override fun equivalent(a: GoodsSizeVO?, b: GoodsSizeVO?): Boolean {
                        val same = a == b
                        if (!same) {
                            num.value = 1
                        }
                        return same
                    }
                })
            }

            GoodsSpecSheet(
                goodsImg = goodsDetailsBean.goodsImgs[0],
                goodsStockVOList = stockVOList,
                selectStockState = selectStockState,
                selectSizeState = selectSizeState,
                onClose = { dismiss() }
            )

            // 库存 + quantity stepper
            Row(
                Modifier.height(50.dp).padding(horizontal = horizontalPadding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Recomputed when the selected size or stock changes. With no size selected, the
                // stock's total count is shown instead.
                val stock = remember(selectSizeState.value, selectStockState.value) {
                    // Example: a selected size with goodsStockNum 5 gives 5 here, which becomes
                    // the QuantitySelector max.
                    selectSizeState.value?.goodsStockNum ?: selectStockState.value.goodsStockSumNum
                }
                Text(
                    buildAnnotatedString {
                        append("购买数量 ")
                        withStyle(
                            SpanStyle(color = ShimmerDefaults.defaultColors.primary)
                        ) { append("库存${stock}件") }
                    },
                    modifier = Modifier.weight(1f)
                )
                // num is the same state that the size policy resets and the bottom-bar actions
                // read.
                QuantitySelector(count = num, max = stock)
            }

            // Both actions validate and update appointTime the same way and differ only in which
            // listener receives it.
            BottomBar(
                onCart = {
                    if (updateAppointTime(num.value, selectStockState.value, selectSizeState.value)) {
                        confirmListener?.accept(appointTime)
                    }
                },
                onBuy = {
                    if (updateAppointTime(num.value, selectStockState.value, selectSizeState.value)) {
                        secondaryListener?.accept(appointTime)
                    }
                }
            )
        }
    }

    /**
     * Returns false and leaves appointTime unchanged when no size is chosen. Otherwise it
     * overwrites quantity, stock and size, while the goodsId, storeId and goodsShopType set in
     * onCreate are kept.
     */
    private fun updateAppointTime(num: Int, stock: GoodsStockVOBean, size: GoodsSizeVO?): Boolean {
        if (size == null) {
            ToastUtils.showShort("码数尺寸不能为空")
            return false
        }
        appointTime.gooodsNum = num
        appointTime.goodsStockName = stock.goodsStockName
        appointTime.goodsStockId = stock.goodsStockId
        appointTime.goodsSizeName = size.goodsSizeName
        return true
    }

    companion object {
        /**
         * Use this factory so that onCreate finds the "data" argument.
         */
        fun newInstance(data: GoodsDetailsBean) = AppointSheetFragment().apply {
            arguments = Bundle().apply { putParcelable("data", data) }
        }
    }
}
