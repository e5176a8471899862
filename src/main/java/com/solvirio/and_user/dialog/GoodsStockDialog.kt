/*
 * Shows a bottom sheet where the user picks a stock variant of a goods item, one of its sizes and
 * a purchase quantity, then passes the filled AppointTimeBean to an add-to-cart or appointment
 * callback. GoodsStockDialog reads the GoodsDetailsBean from its arguments in onCreate and seeds
 * appointTime with the goods and store fields. onCreateView then builds the Compose UI around
 * three pieces of state: the selected stock, the selected size and the quantity.
 * GoodsStockBottomSheet shows and changes the stock and size selection, and MutableNumber keeps
 * the quantity within the current stock count. BottomRow's buttons run getAppointTime, which
 * copies the selection into appointTime before either callback fires.
 */
package com.solvirio.and_user.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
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
import com.solvirio.and_user.bean.AppointTimeBean
import com.solvirio.and_user.bean.GoodsDetailsBean
import com.solvirio.and_user.bean.GoodsSizeVO
import com.solvirio.and_user.bean.GoodsStockVOBean
import com.solvirio.and_user.ui.UserAppTheme
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.function.Consumer
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.imageflow.rememberImagePainter as painterByUrl
import com.google.accompanist.flowlayout.FlowRow

/**
 * @description 选择颜色尺码界面
 **/
class GoodsStockDialog : BottomSheetDialogFragment() {

    /**
     * Created in onCreate and reused for every button press, so each callback receives this same
     * instance with fields overwritten by the latest getAppointTime call.
     */
    lateinit var appointTime: AppointTimeBean
    lateinit var goodsDetailsBean: GoodsDetailsBean
    /**
     * Optional listeners set by the caller; if left null, a valid press still fills appointTime
     * but nothing else happens.
     */
    var onAddCart: Consumer<AppointTimeBean>? = null
    var onAppoint: Consumer<AppointTimeBean>? = null

    companion object {
        /**
         * Stores the bean under the "data" key, which onCreate reads back with a non-null
         * assertion, so the dialog must be created through this factory or given an equivalent
         * arguments bundle.
         */
        fun newInstance(data: GoodsDetailsBean): GoodsStockDialog {
            val args = Bundle()
            args.putParcelable("data", data)
            val fragment = GoodsStockDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Must run before onCreateView, which reads both lateinit fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        goodsDetailsBean = requireArguments().getParcelable<GoodsDetailsBean>("data")!!
        // Only the goods id, store id and shop type are set here; the stock, size and quantity
        // fields are filled later by getAppointTime.
        appointTime = AppointTimeBean()

        appointTime.goodsId = goodsDetailsBean.goodsId
        appointTime.storeId = goodsDetailsBean.storeId
        appointTime.goodsShopType = goodsDetailsBean.goodsInfo.goodsShopType
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // The list must hold at least one entry, because the stock state falls back to its first
        // element when nothing is in stock.
        val goodsStockVOList = goodsDetailsBean.goodsInfo.goodsStockVOList;
        // Finds the first stock that has at least one size with goodsStockNum above zero, and
        // leaves the loop early through return@run. For example, with stock A whose sizes all have
        // 0 and stock B with sizes at 0, 2 and 5, the result is B; if no size of any stock is in
        // stock, the result is null.
        val listSize = kotlin.run {
            var int: GoodsStockVOBean? = null
            for (i in goodsStockVOList) {
                i.goodsSizeVOList.filter {
                    it.goodsStockNum > 0
                }.let {
                    if (it.isNotEmpty()) {
                        int = i
                        return@run int
                    }
                }
            }
            null
        }
        // Takes the first in-stock size of that stock. get(0) cannot fail here, because the search
        // above only returns a stock whose filtered list is non-empty. In the example above it
        // picks B's size with 2 in stock; with no in-stock stock it stays null, so no size is
        // preselected.
        val defaultStockNum = listSize?.goodsSizeVOList?.filter {
            it.goodsStockNum > 0
        }?.get(0)
        setContent {
            UserAppTheme {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The preselected stock is the first one with stock, or the first entry of the
                    // list when none has any.
                    val goodsStockVO = remember {
                        mutableStateOf(
                            listSize ?: goodsStockVOList[0],
                        )
                    }
                    // Purchase quantity; it starts at 1 and is bounded by MutableNumber below.
                    val selectedIndex = remember { mutableStateOf(1) }
                    // The policy's equivalent check runs when a new size is written. Whenever the
                    // new value differs from the old one, it resets the quantity to 1 as a side
                    // effect, so a quantity chosen for one size cannot carry over to a size with
                    // less stock.
                    val goodsSizeVO = remember {
                        mutableStateOf(
                            defaultStockNum,
                            // 切换尺码时购买数量重置为1
                            object : SnapshotMutationPolicy<GoodsSizeVO?> {
                                override fun equivalent(a: GoodsSizeVO?, b: GoodsSizeVO?): Boolean {
                                    val areEqual = a == b
                                    if (!areEqual) {
                                        selectedIndex.value = 1
                                    }
                                    return areEqual
                                }
                            },
                        )
                    }
                    // Reads the first image of goodsImgs, so the details bean needs at least one
                    // image. The close callback dismisses this fragment.
                    GoodsStockBottomSheet(
                        goodsDetailsBean.goodsImgs[0],
                        goodsStockVOList,
                        goodsStockVO,
                        goodsSizeVO
                    ) { this@GoodsStockDialog.dismiss() }

                    Row(
                        modifier = Modifier
                            .height(50.dp)
                            .padding(horizontal = paddingHorizontal),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Recomputed when the selected size or colour changes. With no size
                        // selected, the colour's total stock is shown instead.
                        val stockNum = remember(goodsSizeVO.value, goodsStockVO.value) {
                            goodsSizeVO.value?.goodsStockNum
                                ?: goodsStockVO.value.goodsStockSumNum
                        }
                        Text(
                            text = buildAnnotatedString {
                                append("购买数量 ")
                                withStyle(SpanStyle(color = UserAppTheme.colors.tipsColor)) {
                                    append("库存$stockNum" + "件")
                                }

                            },
                            modifier = Modifier.weight(1f)
                        )

                        // The quantity's upper bound follows stockNum, so switching to a stock or
                        // size with fewer items narrows the range of later changes.
                        MutableNumber(selectedIndex, stockNum)
                    }

                    // Both buttons validate and fill appointTime the same way and differ only in
                    // which listener receives it.
                    BottomRow(
                        { -> // 加入购物车
                            if (getAppointTime(selectedIndex.value, goodsStockVO.value, goodsSizeVO.value))
                                onAddCart?.accept(appointTime)
                        },
                        { -> // 点我预约
                            if (getAppointTime(selectedIndex.value, goodsStockVO.value, goodsSizeVO.value))
                                onAppoint?.accept(appointTime)
                        }
                    )
                }
            }
        }
    }

    /**
     * Returns false without touching appointTime when no size is selected, after showing a toast
     * saying the size cannot be empty. Otherwise it writes the quantity, the stock name and id,
     * and the size name into appointTime and returns true so the caller fires its listener.
     */
    fun getAppointTime(
        num: Int,
        goodsStockVO: GoodsStockVOBean,
        goodsSizeVO: GoodsSizeVO?
    ): Boolean {
        if (null == goodsSizeVO) {
            ToastUtils.showShort("码数尺寸不能为空")
            return false
        }

        appointTime.gooodsNum = num
        appointTime.goodsStockName = goodsStockVO.goodsStockName
        appointTime.goodsStockId = goodsStockVO.goodsStockId
        appointTime.goodsSizeName = goodsSizeVO.goodsSizeName
        return true
    }

}

/**
 * Preview with five stock entries, each holding five sizes named by index, starting with the first
 * stock and its first size selected; its close action does nothing.
 */
@Composable
fun 预览规格() {
    val list = remember {
        (0..4).map { stockIndex ->
            GoodsStockVOBean(
                goodsSizeVOList = (0..4).map { sizeIndex ->
                    GoodsSizeVO(
                        "",
                        "SizeName$sizeIndex",
                        "goodsStockCreateDate",
                        "goodsStockId",
                        0.0,
                        1,
                        0.0
                    )
                }.toList(),
                goodsStockName = "StockN$stockIndex"
            )
        }.toList()
    }
    Column {
        val selectStock = remember { mutableStateOf(list[0]) }
        val selectSize = remember { mutableStateOf<GoodsSizeVO?>(list[0].goodsSizeVOList[0]) }
        GoodsStockBottomSheet(
            "",
            list, selectStock, selectSize
        ) {

        }
    }
}

private val paddingVertical = 10.dp
private val paddingHorizontal = 10.dp
private val actionColor = Color(0xFFFA5B4E)

/**
 * Draws a header and two chip groups that read and write the two shared states, so any selection
 * made here updates the caller's price, stock count and callbacks through recomposition.
 */
@Composable
fun GoodsStockBottomSheet(
    goodsImg: String,
    goodsStockVOList: List<GoodsStockVOBean>,
    selectStockState: MutableState<GoodsStockVOBean>,
    selectSizeState: MutableState<GoodsSizeVO?>,
    onClose: () -> Unit
) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = paddingHorizontal, vertical = 16.dp), verticalAlignment = Alignment.Top) {
        // Loads the goods image by URL at 100 dp and crops it to fill the square.
        Image(
            painterByUrl(url = goodsImg, 100.dp),
            contentDescription = null,
            modifier = Modifier
                .size(100.dp),
            contentScale = ContentScale.Crop
        )
        // Shows the selected size's goodsStockMoney as the price, or 0 when no size is selected,
        // followed by the selected stock name and size name; an empty string replaces a missing
        // size name.
        Text(buildAnnotatedString {
            withStyle(SpanStyle(color = actionColor, fontSize = 16.sp)) {
                append("￥${selectSizeState.value?.goodsStockMoney ?: 0}\n")
            }
            append("已选: ${selectedStock(selectStockState).goodsStockName}; ")
            append("${selectedSize(selectSizeState)?.goodsSizeName ?: ""}")
        },
            modifier = Modifier
                .align(Alignment.Bottom)
                .padding(start = paddingHorizontal)
                .weight(1f)
        )
        Icon(
            Icons.Default.Close, null,
            modifier = Modifier
                .size(20.dp)
                .clickable(onClick = onClose)
        )
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = paddingHorizontal)
    ) {
        // The size list is remembered per selected stock, so it is rebuilt whenever the selected
        // stock changes, including changes made outside this composable.
        val selectStock = selectedStock(selectStockState)
        val currSize = remember(selectStock) { mutableStateOf(selectStock.goodsSizeVOList) }
        Text("规格", modifier = Modifier.padding(vertical = paddingVertical))
        val textModifier = Modifier.defaultMinSize(minWidth = 60.dp)
        // A stock chip gets the action colour border only when it equals the current selection;
        // all others use the tips colour.
        FlowRow(mainAxisSpacing = 12.dp, crossAxisSpacing = 8.dp) {
            // Picking a stock also selects its first in-stock size, or none when no size of it is
            // in stock.
            goodsStockVOList.forEach { stock ->
                Text(
                    text = stock.goodsStockName,
                    modifier = textModifier
                        .defaultMinSize(minWidth = 60.dp)
                        .border(
                            1.dp,
                            if (selectStockState.value == stock) actionColor else UserAppTheme.colors.tipsColor
                        )
                        .clickable(
                            onClick = {
                                currSize.value = stock.goodsSizeVOList
                                setSelectedStock(selectStockState, stock)
                                setSelectedSize(selectSizeState, stock.goodsSizeVOList.firstOrNull { it.goodsStockNum > 0 })
                            }
                        )
                        .padding(10.dp),
                    textAlign = TextAlign.Center
                )
            }
        }
        Divider(modifier = Modifier.padding(top = 10.dp))
        Text("尺寸", modifier = Modifier.padding(vertical = paddingVertical))
        FlowRow(mainAxisSpacing = 12.dp, crossAxisSpacing = 8.dp) {
            // Sizes with goodsStockNum of zero or less get a grey background and grey text and no
            // click handler, so they cannot be selected; in-stock sizes get a border and select
            // themselves on click.
            currSize.value.forEach { size ->
                val sizeText = "${size.goodsSizeName}"
                val modifier = if (size.goodsStockNum > 0) {
                    textModifier
                        .border(
                            1.dp,
                            if (selectSizeState.value == size) actionColor else UserAppTheme.colors.tipsColor,
                        )
                        .clickable(onClick = remember(selectSizeState, size) {
                            { setSelectedSize(selectSizeState, size) }
                        })
                        .padding(10.dp)
                } else {
                    textModifier
                        .background(UserAppTheme.colors.backgroundGray)
                        .padding(10.dp)
                }
                Text(
                    text = sizeText,
                    modifier = modifier,
                    color = if (size.goodsStockNum > 0) Color.Unspecified else UserAppTheme.colors.onBackgroundGray,
                    textAlign = TextAlign.Center
                )
            }
        }
        Divider(modifier = Modifier.padding(top = 10.dp))
    }
}

/**
 * Thin accessors that every read and write of the selection goes through; each one reads or
 * assigns value directly.
 */
private fun selectedStock(selectStockState: MutableState<GoodsStockVOBean>): GoodsStockVOBean {
    return selectStockState.value
}

private fun setSelectedStock(
    selectStockState: MutableState<GoodsStockVOBean>,
    stock: GoodsStockVOBean
) {
    selectStockState.value = stock
}

private fun selectedSize(selectSizeState: MutableState<GoodsSizeVO?>): GoodsSizeVO? {
    return selectSizeState.value
}

/**
 * Assigning a different size here goes through the size state's mutation policy, which in the
 * dialog also resets the quantity to 1.
 */
private fun setSelectedSize(selectSizeState: MutableState<GoodsSizeVO?>, size: GoodsSizeVO?) {
    selectSizeState.value = size
}

/**
 * Two equally weighted full-height boxes. The dark one runs onCart and the action-coloured one
 * runs onBuy; in the dialog these receive the add-to-cart and appointment handlers.
 */
@Composable
internal fun BottomRow(onCart: () -> Unit, onBuy: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
        verticalAlignment = Alignment.Top
    ) {
        Box(
            Modifier
                .fillMaxHeight()
                .weight(2f)
                .background(Color(0xFF444444))
                .clickable(onClick = onCart),
            contentAlignment = Alignment.Center
        ) {
            Text(text = "加入购物车", color = Color.White)
        }
        Box(
            Modifier
                .fillMaxHeight()
                .weight(2f)
                .background(actionColor)
                .clickable(onClick = onBuy),
            contentAlignment = Alignment.Center
        ) {
            Text(text = "立即购买", color = Color.White)
        }
    }
}

/**
 * Binds the quantity state to a range from 1 to max. The change handler accepts a value inside the
 * range and stores it. A value exactly one above max is rejected with a toast saying no more can
 * be bought, and anything else is rejected silently. For example, with max 3 and count 3, pressing
 * + asks for 4, which matches max + 1, so the toast shows and count stays 3. Pressing - at 1 asks
 * for 0 and is rejected without a toast.
 */
@Composable
private fun MutableNumber(
    count: MutableState<Int>, max: Int,
    modifier: Modifier = Modifier,
) = MutableNumber(
    count.value,
    remember(max, count) {
        { value: Int ->
            when {
                value in 1..max -> {
                    count.value = value
                    true
                }
                value - 1 == max -> {
                    ToastUtils.showShort("不能购买更多了")
                    false
                }
                else -> false
            }
        }
    },
    modifier
)


/**
 * Adapts a synchronous handler to the async form by writing its boolean result into the state of
 * the button that was pressed, so a rejected change disables that button.
 */
@Composable
fun MutableNumber(
    value: Int,
    onValueChange: (Int) -> Boolean,
    modifier: Modifier = Modifier,
) = MutableNumberAsync(value, onValueChange = remember(onValueChange) {
    { stateless: MutableState<Boolean>, newValue: Int ->
        stateless.value = onValueChange(newValue)
    }
}, modifier)

/**
 * Each button holds an enabled flag that is reset to true whenever value changes. A press passes
 * the button's own flag to onValueChange, which sets it to false when the change is refused,
 * greying the button and removing its click handler. For example, at value 1 a press of - asks for
 * 0; the handler refuses it, so - stays disabled until value changes.
 */
@Composable
fun MutableNumberAsync(
    value: Int,
    onValueChange: (stateless: MutableState<Boolean>, value: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top
    ) {
        val modifier2 = Modifier
            .size(28.dp)
            .background(
                UserAppTheme.colors.backgroundGray,
                RoundedCornerShape(4.dp)
            )
        val canDel = remember(value) { mutableStateOf(true) }
        val canAdd = remember(value) { mutableStateOf(true) }
        Box(
            if (canDel.value)
                modifier2.clickable(
                    onClick = remember(onValueChange, canDel, value, canAdd) {
                        {
                            onValueChange(canDel, value - 1)
                            // If the decrement kept this button enabled while + was disabled, + is
                            // enabled again so the user can step back up.
                            if (canDel.value && !canAdd.value) {
                                canAdd.value = true
                            }
                        }
                    }
                )
            else modifier2,
            contentAlignment = Alignment.Center
        ) {
            Text(
                "-", color = if (canDel.value) Color.Black else UserAppTheme.colors.onBackgroundGray,
                fontSize = 18.sp
            )
        }
        Text(
            value.toString(),
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .align(Alignment.CenterVertically)
        )
        Box(
            if (canAdd.value)
                modifier2.clickable(
                    onClick = remember(onValueChange, canAdd, value, canDel) {
                        {
                            onValueChange(canAdd, value + 1)
                            // Mirrors the decrement case: a press of + that keeps this button
                            // enabled enables - again if it was disabled.
                            if (!canDel.value && canAdd.value) {
                                canDel.value = true
                            }
                        }
                    }
                )
            else modifier2,
            contentAlignment = Alignment.Center
        ) {
            Text(
                "+", color = if (canAdd.value) Color.Black else UserAppTheme.colors.onBackgroundGray,
                fontSize = 15.sp
            )
        }
    }
}
