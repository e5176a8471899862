/*
 * Shows a product option sheet with a header, a row of stock choices and a row of size choices,
 * plus a two-button bottom bar and a quantity stepper. The caller owns the selected stock and size
 * states, which the sheet reads while drawing and writes on clicks through small getter and setter
 * helpers. Choosing a stock swaps the size list and clears the chosen size. The quantity path runs
 * QuantitySelector to NumberInputField to MutableNumberAsync. The stepper passes its minus or plus
 * enabled state as the receiver of the callback, and the callback's Boolean result decides whether
 * that button stays clickable.
 */
package app.goods.appoint

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solvirio.and_user.bean.GoodsSizeVO
import com.solvirio.and_user.bean.GoodsStockVOBean
import com.blankj.utilcode.util.ToastUtils
import com.google.accompanist.flowlayout.FlowRow

import app.imageflow.AppTheme
import app.imageflow.rememberImagePainter as rememberUrlPainter

/**
 * Vertical padding above and below the two section titles.
 */
private val sectionPadding = 10.dp
internal val horizontalPadding = 10.dp
/**
 * Used for the price, the border of the selected stock and size, and the buy button.
 */
private val accentColor = Color(0xFFFA5B4E)

/**
 * Both boxes have weight 2f, so the two buttons split the row width equally, and each whole box is
 * the click target.
 */
@Composable
internal fun BottomBar(onCart: () -> Unit, onBuy: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .weight(2f)
                .background(Color(0xFF444444))
                .clickable(onClick = onCart),
            contentAlignment = Alignment.Center,
        ) {
            Text("加入购物车", color = Color.White)
        }
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .weight(2f)
                .background(accentColor)
                .clickable(onClick = onBuy),
            contentAlignment = Alignment.Center,
        ) {
            Text("立即购买", color = Color.White)
        }
    }
}

/**
 * Emits a header Row and a Column as siblings without a wrapping container, so how they stack
 * depends on the caller's layout.
 */
@Composable
internal fun GoodsSpecSheet(
    goodsImg: String,
    goodsStockVOList: List<GoodsStockVOBean>,
    selectStockState: MutableState<GoodsStockVOBean>,
    selectSizeState: MutableState<GoodsSizeVO?>,
    onClose: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding, vertical = 16.dp)
    ) {
        Image(
            painter = rememberUrlPainter(goodsImg, 100.dp),
            contentDescription = null,
            modifier = Modifier.size(100.dp),
            contentScale = ContentScale.Crop,
        )
        Text(
            modifier = Modifier
                .align(Alignment.Bottom)
                .padding(start = horizontalPadding)
                .weight(1f),
            text = buildAnnotatedString {
                withStyle(style = SpanStyle(color = accentColor, fontSize = 16.sp)) {
                    // With no size chosen, for example right after switching stock, the price
                    // reads ￥0.
                    append("￥${getSelectedSize(selectSizeState)?.goodsStockMoney ?: 0}\n")
                }
                // With no size chosen, the size part is empty and the line ends after "; ".
                append("已选: ${getSelectedStock(selectStockState).goodsStockName}; ${getSelectedSize(selectSizeState)?.goodsSizeName.orEmpty()}")
            },
        )
        Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .clickable(onClick = onClose),
        )
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = horizontalPadding)
    ) {
        // 库存名称
        val currSize = remember(getSelectedStock(selectStockState)) {
            // Keyed on the selected stock, so the size list is seeded again whenever that stock
            // changes, including when the caller changes it.
            mutableStateOf(getSelectedStock(selectStockState).goodsSizeVOList)
        }
        Text("规格", modifier = Modifier.padding(vertical = sectionPadding))
        // Shared by both chip rows so short names still get chips at least 60dp wide.
        val textModifier = Modifier.defaultMinSize(minWidth = 60.dp)
        FlowRow(
            mainAxisSpacing = 12.dp,
            crossAxisSpacing = 8.dp,
        ) {
            // The chip whose bean equals the selected stock gets the accent border, and every
            // other chip gets the theme's primary colour.
            goodsStockVOList.forEach {
                Text(
                    modifier = textModifier
                        .defaultMinSize(minWidth = 60.dp)
                        .border(
                            1.dp,
                            if (getSelectedStock(selectStockState) == it) accentColor else AppTheme.colors.primary,
                        )
                        .clickable {
                            // Swaps the size list, sets the stock, then clears the size. A size
                            // from the previous stock therefore cannot stay selected, and the
                            // price falls back to 0 until a new size is picked.
                            currSize.value = it.goodsSizeVOList
                            setSelectedStock(selectStockState, it)
                            setSelectedSize(selectSizeState, null)
                        }
                        .padding(10.dp),
                    text = it.goodsStockName,
                    textAlign = TextAlign.Center,
                )
            }
        }
        Divider(modifier = Modifier.padding(top = 10.dp))
        // size name
        Text("尺寸", modifier = Modifier.padding(vertical = sectionPadding))
        FlowRow(
            mainAxisSpacing = 12.dp,
            crossAxisSpacing = 8.dp,
        ) {
            // Draws whatever size list belongs to the current stock choice.
            currSize.value.forEach {
                val sizeName = "${it.goodsSizeName}"
                // sizes out of stock get a plain background and no click handler
                val sizeModifier = if (it.goodsStockNum > 0) {
                    // Only sizes with a positive stock count get a border and a click handler.
                    // Sizes at zero or below get a background instead and can never become
                    // selected.
                    textModifier
                        .border(
                            1.dp,
                            if (getSelectedSize(selectSizeState) == it) accentColor else AppTheme.colors.primary,
                        )
                        .clickable {
                            setSelectedSize(selectSizeState, it)
                        }
                        .padding(10.dp)
                } else {
                    textModifier
                        .background(AppTheme.colors.background)
                        .padding(10.dp)
                }
                // Out-of-stock sizes are drawn in the theme's secondary colour.
                Text(
                    modifier = sizeModifier,
                    text = sizeName,
                    color = if (it.goodsStockNum > 0) Color.Unspecified else AppTheme.colors.secondary,
                    textAlign = TextAlign.Center,
                )
            }
        }
        Divider(modifier = Modifier.padding(top = 10.dp))
    }
}

/**
 * These helpers only read or write the state's value. Reads made during composition make the sheet
 * recompose when the state changes.
 */
private fun getSelectedStock(
    selectStockState: MutableState<GoodsStockVOBean>
): GoodsStockVOBean {
    return selectStockState.value
}
private fun setSelectedStock(
    selectStockState: MutableState<GoodsStockVOBean>,
    stock: GoodsStockVOBean,
) {
    selectStockState.value = stock
}
private fun getSelectedSize(
    selectSizeState: MutableState<GoodsSizeVO?>
): GoodsSizeVO? {
    return selectSizeState.value
}
private fun setSelectedSize(
    selectSizeState: MutableState<GoodsSizeVO?>,
    size: GoodsSizeVO?,
) {
    selectSizeState.value = size
}

/**
 * Adapts a Boolean-returning callback to the stepper by storing the result in the receiver state.
 * A false result disables the button that was pressed.
 */
@Composable
fun NumberInputField(
    value: Int,
    onValueChange: (Int) -> Boolean,
    modifier: Modifier = Modifier,
) {
    MutableNumberAsync(
        value = value,
        onValueChange = {
            this.value = onValueChange(it)
        },
        modifier = modifier,
    )
}

@Composable
fun QuantitySelector(
    count: MutableState<Int>,
    max: Int,
    modifier: Modifier = Modifier,
) {
    // Accepts only values in 1..max. For example, with max 5 and count 5, pressing + gives 6;
    // since 6 - 1 == 5 a toast shows and false disables +. With count 1, pressing − gives 0, which
    // is rejected silently and disables −. If max is below 1, no value is ever accepted.
    val incrementCount = { num: Int ->
        if (num in 1..max) {
            count.value = num
            true
        } else if (num - 1 == max) {
            ToastUtils.showShort("不能购买更多了")
            false
        } else {
            false
        }
    }
    NumberInputField(
        value = count.value,
        onValueChange = { incrementCount(it) },
        modifier = modifier,
    )
}

@Composable
fun MutableNumberAsync(
    value: Int,
    onValueChange: MutableState<Boolean>.(Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
    ) {
        // Both flags are keyed on value, so any accepted change recreates them as enabled. A
        // rejected press leaves value unchanged, so the button stays disabled until value changes
        // by some other route.
        val minus = remember(value) { mutableStateOf(true) }
        val plus = remember(value) { mutableStateOf(true) }
        val buttonRowModifier = Modifier
            .size(28.dp)
            .background(
                color = AppTheme.colors.background,
                shape = RoundedCornerShape(4.dp),
            )
        // The minus state is the receiver, so the callback can disable this button. If minus stays
        // enabled while plus is disabled, plus is enabled again.
        Box(
            modifier = if (minus.value) buttonRowModifier.clickable(
                onClick = {
                    onValueChange(minus, value - 1)
                    if (minus.value && !plus.value) {
                        plus.value = true
                    }
                },
            ) else buttonRowModifier,
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "-",
                color = if (minus.value) Color.Black else AppTheme.colors.secondary,
                fontSize = 18.sp,
            )
        }
        // Displays the value passed in. The stepper keeps no count of its own.
        Text(
            text = value.toString(),
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .align(Alignment.CenterVertically)
        )
        // Mirrors the minus button: the plus state is the receiver, and a disabled minus is
        // enabled again if plus stays enabled.
        Box(
            modifier = if (plus.value) buttonRowModifier.clickable(
                onClick = {
                    onValueChange(plus, value + 1)
                    if (!minus.value && plus.value) {
                        minus.value = true
                    }
                },
            ) else buttonRowModifier,
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "+",
                color = if (plus.value) Color.Black else AppTheme.colors.secondary,
                fontSize = 15.sp,
            )
        }
    }
}
