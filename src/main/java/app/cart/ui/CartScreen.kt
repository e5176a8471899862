/*
 * Shows a shopping cart with Compose: a paged list of store groups with their goods, a bottom bar
 * holding the checked total, and a modal bottom sheet for picking a goods spec. CartPage collects
 * the view model's page flow and hands the same LazyPagingItems, sheet state and coroutine scope
 * to both the list and the sheet panel. Selection lives in the mutable isCheck flags of the bean
 * objects, which Compose does not observe. Each change that must redraw therefore increments the
 * shared updateState counter, and that counter is a remember key for the totals and the store
 * checkboxes. Checking goods clears checks in other stores and of other shop types in the same
 * store, which keeps a selection inside one store and one shop type.
 */
package app.cart.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonSkippableComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import com.solvirio.and_user.R
import com.solvirio.and_user.bean.CartWrapperBean
import com.solvirio.and_user.bean.GoodsCartBean
import com.solvirio.and_user.bean.GoodsStockVOBean
import com.solvirio.and_user.module.cart.CarViewModel
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity
import com.solvirio.and_user.module.shop.activity.SubmitOrderActivity
import com.blankj.utilcode.util.ToastUtils

import app.goods.appoint.GoodsSpecSheet
import app.goods.appoint.MutableNumberAsync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.imageflow.AppTheme
import app.imageflow.ShimmerDefaults as Theme
import app.imageflow.rememberImagePainter as rememberNetImagePainter

import app.home.ui.DesignTagText

internal val ItemSpacing = 10.dp
private val SecondaryColor = Color(0xFFFA5B4E)

// 商品条目中各元素的位置，按 layoutId 关联
private val GoodsItemConstraints = ConstraintSet {
    // Each id here must match a Modifier.layoutId string in GoodsCartItem exactly, including the
    // short "d" for the divider. A renamed id has to change in both places.
    val checkbox = createRefFor("checkbox")
    val image = createRefFor("image")
    val title = createRefFor("title")
    val stock = createRefFor("stock")
    val price = createRefFor("price")
    val num = createRefFor("num")
    val divider = createRefFor("d")

    // The checkbox is centred on the image, not the title, so its height follows the 80dp picture.
    constrain(checkbox) {
        start.linkTo(parent.start, ItemSpacing)
        centerVerticallyTo(image)
    }
    constrain(image) {
        top.linkTo(parent.top, ItemSpacing)
        start.linkTo(checkbox.end, ItemSpacing)
    }
    // fillToConstraints stretches the title between the image end and the parent end, so a long
    // name wraps inside that width for up to two lines.
    constrain(title) {
        top.linkTo(image.top)
        start.linkTo(image.end, ItemSpacing)
        end.linkTo(parent.end, ItemSpacing)
        width = Dimension.fillToConstraints
    }
    constrain(stock) {
        top.linkTo(title.bottom, 4.dp)
        start.linkTo(title.start)
    }
    // Price and num are both bottom-aligned to the image, so they share the row at the picture's
    // bottom edge, price on the left and num on the right. The num slot also holds the "重选" button
    // in the reselect case.
    constrain(price) {
        bottom.linkTo(image.bottom)
        start.linkTo(title.start)
    }
    constrain(num) {
        bottom.linkTo(image.bottom)
        end.linkTo(parent.end, ItemSpacing)
    }
    // The divider starts at the title's start, so it is indented past the checkbox and image, and
    // it runs to the parent's end.
    constrain(divider) {
        top.linkTo(image.bottom, ItemSpacing)
        start.linkTo(title.start)
        end.linkTo(parent.end)
        width = Dimension.fillToConstraints
    }
}

/**
 * The sheet starts hidden and opens only from a goods spec click in the list.
 * viewModel.pagingItems is reassigned on every recomposition, so the model holds the current
 * LazyPagingItems instance.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CartPage(
    updateState: MutableState<Int>,
    viewModel: CarViewModel,
    onBack: (() -> Unit)? = null
) {
    AppTheme {
        // 商品规格面板状态
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        val scope = rememberCoroutineScope()
        val pagingItems = viewModel.pageFlow.collectAsLazyPagingItems()
        // 将PagingItems交给ViewModel
        viewModel.pagingItems = pagingItems

        // The sheet panel reads the stock data that the list asks the model to load just before it
        // shows the sheet. Both sides share one sheetState, so either side can hide or show it.
        ModalBottomSheetLayout(
            sheetContent = {
                SettlementPanel(
                    model = viewModel,
                    scope = scope,
                    sheetState = sheetState,
                    paging = pagingItems
                )
            },
            sheetState = sheetState
        ) {
            CartList(
                updateState = updateState,
                model = viewModel,
                paging = pagingItems,
                scope = scope,
                sheetState = sheetState,
                onBack = onBack
            )
        }
    }
}

/**
 * The list takes the column's leftover height through weight(1f), between a fixed top bar and a
 * fixed bottom bar.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
private fun CartList(
    updateState: MutableState<Int>,
    model: CarViewModel,
    paging: LazyPagingItems<CartWrapperBean>,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    onBack: (() -> Unit)?
) {
    val context = LocalContext.current

    Column(modifier = Modifier.fillMaxSize()) {
        CartTopBar(onBack)

        // 购物车列表
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // With no loaded items, a single spacer of the list's full height is the only item.
            if (paging.itemCount == 0) {
                item {
                    Spacer(Modifier.fillParentMaxHeight())
                }
            }
            // Reading paging[index] lets Paging load pages as rows are reached. A null placeholder
            // renders nothing, expired wrappers get the read-only expired block, and all others
            // get interactive items.
            items(count = paging.itemCount) { index ->
                paging[index]?.let { wrapper ->
                    if (wrapper.isExpired) {
                        ExpiredItem(wrapper) {
                            model.deleteExpired(paging)
                        }
                    } else {
                        // The check and uncheck callbacks get paging.itemSnapshotList.items, so
                        // only stores already loaded have their checks cleared.
                        CartItems(
                            updateState = updateState,
                            wrapper = wrapper,
                            onStock = { goods ->
                                scope.launch {
                                    // The model is asked for this goods' stock data before
                                    // sheetState.show() in the same coroutine, so the sheet opens
                                    // after that call returns.
                                    model.getShowStockData(goods)
                                    sheetState.show()
                                }
                            },
                            onCheckedChange = { goods ->
                                onGoodsCheckedChange(updateState, goods, wrapper, paging.itemSnapshotList.items)
                            },
                            onClickGoodsItem = { goods ->
                                GoodsDetailsActivity.launchFromContext(context, goods.storeId, goods.goodsId)
                            },
                            onNumChange = { loading, goods, num ->
                                model.uploadCartNum(loading, goods, num)
                            },
                            unCheckedOther = {
                                uncheckOthers(wrapper, paging.itemSnapshotList.items)
                            }
                        )
                    }
                }
            }
            // This sticky header is used only as an ItemSpacing gap at the end of the list. Its
            // key "底部" must stay distinct from any other key in the list.
            stickyHeader(key = "底部") {
                Spacer(Modifier.height(ItemSpacing))
            }
        }
        // 底部结算栏
        val allPrice = remember(updateState.value, paging.itemSnapshotList) {
            // Adds goodsMoney × goodsNum for checked goods across all loaded stores. Example:
            // checked 12.5 × 2 and 30 × 1 give 55.0, and unchecked goods are skipped. The sum is
            // recomputed only when updateState changes or a new snapshot list arrives, because
            // flipping isCheck alone does not trigger it.
            paging.itemSnapshotList.items
                .flatMap { it.goodsCartBeanList }
                .filter { it.isCheck }
                .map { it.goodsMoney * it.goodsNum }
                .sum()
        }
        CartBottomBar(
            allPrice = allPrice,
            onDelete = {
                model.deleteCartData(paging)
            },
            onBuy = {
                val checkedIds = model.collectCheckedCartIds(paging.itemSnapshotList.items)
                // 跳转提交订单页
                if (checkedIds != null) {
                    // The order page opens only when collectCheckedCartIds returns a non-null
                    // value. A null result leaves the user on the cart.
                    SubmitOrderActivity.startWithCartIds(context, checkedIds)
                }
            }
        )
    }
}

/**
 * The back icon is drawn only when onBack is given. It overlays the start of the centred title
 * inside the Box.
 */
@Composable
internal fun CartTopBar(onBack: (() -> Unit)?) {
    Box {
        Text(
            "购物车",
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 15.dp),
            textAlign = TextAlign.Center
        )
        onBack?.let {
            Icon(
                painter = painterResource(R.mipmap.icon_back),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .clickable(onClick = it)
                    .padding(ItemSpacing),
                tint = Color(0xFF1A1A1A)
            )
        }
    }
}

/**
 * Draws one store block: a grey gap divider, the store header, one row per goods, and a store
 * total. fillParentMaxWidth comes from the LazyItemScope receiver.
 */
@Composable
internal fun LazyItemScope.CartItems(
    updateState: MutableState<Int>,
    wrapper: CartWrapperBean,
    onStock: (GoodsCartBean) -> Unit,
    onCheckedChange: (GoodsCartBean) -> Unit,
    onClickGoodsItem: (GoodsCartBean) -> Unit,
    onNumChange: (MutableState<Boolean>, GoodsCartBean, Int) -> Unit,
    unCheckedOther: () -> Unit
) {
    Divider(Modifier.height(10.dp), color = Theme.colors.background)
    StoreHeader(
        updateState = updateState,
        wrapper = wrapper,
        modifier = Modifier.fillParentMaxWidth(),
        unCheckedOther = unCheckedOther
    )

    // Each row's check handler sets car.isCheck before calling onCheckedChange, so
    // onGoodsCheckedChange reads the new value. Reversing these two steps would make it act on the
    // old state.
    wrapper.goodsCartBeanList.forEach { car ->
        GoodsCartItem(
            bean = car,
            modifier = Modifier.fillParentMaxWidth(),
            onStock = { onStock(car) },
            onClickGoodsItem = { onClickGoodsItem(car) },
            onCheckedChange = {
                car.isCheck = it
                onCheckedChange(car)
            },
            onNumChange = onNumChange
        )
    }

    // 显示总价
    Box(
        Modifier
            .fillParentMaxWidth()
            .height(50.dp)
            .padding(horizontal = ItemSpacing)
    ) {
        Text(
            "总价",
            Modifier
                .align(Alignment.CenterStart)
                .padding(start = ItemSpacing)
        )
        // Unlike the bar total, this sums every item in the store, checked or not, and is
        // refreshed by updateState or a reloaded store.
        val total = remember(updateState.value, wrapper) {
            wrapper.goodsCartBeanList.map { it.goodsMoney * it.goodsNum }.sum()
        }
        // Rounds to cents, then prints the Double. Example: 19.999 becomes Math.round(1999.9) =
        // 2000, and 2000 / 100.0 = 20.0, shown as "¥20.0".
        Text("¥${Math.round(total * 100) / 100.0}", Modifier.align(Alignment.CenterEnd))
    }
}

/**
 * The header shows how many goods the store holds, plus a link that asks the model to delete
 * expired goods for the current paging.
 */
@Composable
internal fun LazyItemScope.ExpiredItem(
    wrapper: CartWrapperBean,
    onDeleteExpired: () -> Unit
) {
    Divider(Modifier.height(10.dp), color = Theme.colors.background)
    Box(
        Modifier
            .fillParentMaxWidth()
            .height(36.dp)
            .padding(horizontal = ItemSpacing)
    ) {
        Text(
            "下架商品${wrapper.goodsCartBeanList.size}件",
            Modifier.align(Alignment.CenterStart)
        )
        Text(
            "清空已下架商品",
            Modifier
                .align(Alignment.CenterEnd)
                .clickable(onClick = onDeleteExpired),
            color = SecondaryColor,
            fontSize = 12.sp
        )
    }
    // onNumChange is left null here, and GoodsCartItem treats null as expired: it shows the "失效"
    // tag, the can't-buy text, and no checkbox or quantity control. The no-op lambdas make the
    // image and spec chip inert.
    wrapper.goodsCartBeanList.forEach {
        GoodsCartItem(
            bean = it,
            modifier = Modifier.fillParentMaxWidth(),
            onStock = {},
            onClickGoodsItem = {},
            onCheckedChange = {}
        )
    }
}

/**
 * When stockListState holds null, the panel shows a not-found message and returns early, so
 * neither the spec sheet nor the done button is drawn.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SettlementPanel(
    model: CarViewModel,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    paging: LazyPagingItems<CartWrapperBean>
) {

    val stockList: List<GoodsStockVOBean>? = model.stockListState.value
    if (stockList == null) {
        Text(
            "未找到商品规格",
            Modifier
                .fillMaxWidth()
                .padding(vertical = 40.dp),
            textAlign = TextAlign.Center
        )
        return
    }

    // The trailing lambda given to GoodsSpecSheet only hides the sheet and writes nothing back.
    GoodsSpecSheet(
        model.goodsImg,
        stockList,
        model.stockState,
        model.sizeState
    ) {
        scope.launch { sheetState.hide() }
    }

    Text(
        "完成",
        Modifier
            .clickable {
                // sheetState.hide() suspends until the sheet is hidden, so
                // CartSheetContentCoroutine runs only after that, in the same coroutine, with the
                // spec state the sheet edited.
                scope.launch {
                    sheetState.hide()
                    // 将选中的商品规格更新到购物车
                    CartSheetContentCoroutine(model, sheetState, paging)
                }
            }
            .background(Color(0xFF1A1A1A))
            .padding(vertical = 15.dp)
            .fillMaxWidth(),
        color = Color.White,
        textAlign = TextAlign.Center
    )
}

/**
 * checked is never written directly. It is re-derived from isAllChecked whenever updateState or
 * the wrapper changes, so the counter bump below is what redraws it.
 */
@Composable
private fun StoreHeader(
    updateState: MutableState<Int>,
    wrapper: CartWrapperBean,
    modifier: Modifier,
    unCheckedOther: () -> Unit
) {
    Row(
        modifier
            .padding(horizontal = ItemSpacing)
            .height(36.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 店铺全选状态随 updateState 或重新加载的店铺重新计算
        val checked by remember(updateState.value, wrapper) { mutableStateOf(isAllChecked(wrapper)) }
        // Checking all first requires every goods to share the first goods' shop type. On a
        // mismatch it shows a toast and returns without changing any flag. Unchecking skips that
        // test. The handler then sets every flag, clears other stores (also when unchecking), and
        // increments updateState so the totals and checkboxes recompute.
        CartCheckbox(
            checked = checked,
            onCheckedChange = { isChecked ->
                if (isChecked) {
                    val goodsShopType = wrapper.goodsCartBeanList[0].goodsShopType
                    for (goods in wrapper.goodsCartBeanList) {
                        if (goods.goodsShopType != goodsShopType) {
                            ToastUtils.showShort("不能同时选定制商品与成衣商品")
                            return@CartCheckbox
                        }
                    }
                }
                wrapper.goodsCartBeanList.forEach { it.isCheck = isChecked }
                unCheckedOther()
                updateState.value++
            },
            modifier = Modifier.padding(end = ItemSpacing)
        )
        // A null store name shows as blank text.
        Text(wrapper.storeName.orEmpty())
    }
}

/**
 * The beans are mutated in place, so an unchanged object can carry a new isCheck. Being
 * non-skippable makes this row redraw whenever its parent recomposes, even when the arguments
 * compare equal.
 */
@NonSkippableComposable
@Composable
private fun GoodsCartItem(
    bean: GoodsCartBean,
    modifier: Modifier,
    onStock: () -> Unit,
    onClickGoodsItem: () -> Unit,
    onCheckedChange: (Boolean) -> Unit,
    onNumChange: ((MutableState<Boolean>, GoodsCartBean, Int) -> Unit)? = null,
) {
    ConstraintLayout(
        constraintSet = GoodsItemConstraints,
        modifier = modifier.padding(top = 6.dp)
    ) {
        // 商品图片
        Image(
            painter = rememberNetImagePainter(bean.goodsImg, 80.dp),
            contentDescription = null,
            modifier = Modifier
                .size(80.dp)
                .background(Color.LightGray)
                .layoutId("image")
                .clickable(onClick = onClickGoodsItem),
            contentScale = ContentScale.Crop
        )

        // Shop type 1 shows a plain two-line title and, when stockStatus is 1, a clickable chip
        // with stock and size names that opens the spec sheet. Other types go through
        // DesignTagText.
        if (bean.goodsShopType == 1) {
            Text(
                bean.goodsName,
                Modifier.layoutId("title"),
                maxLines = 2
            )
            if (bean.stockStatus == 1) {
                Text(
                    " ${bean.goodsStockName} ; ${bean.goodsSizeName} ",
                    Modifier
                        .layoutId("stock")
                        .padding(horizontal = 4.dp, vertical = 2.dp)
                        .background(Theme.colors.background, RoundedCornerShape(2.dp))
                        .clickable(onClick = onStock),
                    color = Theme.colors.textSecondary,
                    fontSize = 13.sp
                )
            }
        } else {
            DesignTagText(bean.goodsName, Modifier.layoutId("title"), 2)
        }

        // The branch is picked in order: a null onNumChange means expired, then shop type 1 with
        // stockStatus 0 means the spec must be reselected, and everything else is normal. Example:
        // type 1 with stock 0 shows "重选", while type 2 with stock 0 falls to the normal branch
        // with a quantity control.
        val priceText: String
        val priceColor: Color
        // 下架商品
        if (onNumChange == null) {
            Text(
                "失效",
                Modifier
                    .layoutId("checkbox")
                    .padding(2.dp)
                    .background(Color.LightGray, RoundedCornerShape(2.dp)),
                color = Color.White,
                fontSize = 10.sp
            )
            priceColor = Theme.colors.textHint
            priceText = "该商品已不能购买"
        } else if (bean.stockStatus == 0 && bean.goodsShopType == 1) {
            CartCheckbox(
                checked = bean.isCheck,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.layoutId("checkbox")
            )
            Text(
                "重选",
                Modifier
                    .border(1.dp, SecondaryColor, CircleShape)
                    .padding(horizontal = 6.dp, vertical = 2.dp)
                    .layoutId("num")
                    .clickable(onClick = onStock),
                color = SecondaryColor,
                fontSize = 11.sp
            )
            priceColor = Color.Black
            priceText = "请重新选择商品规格"
        } else {
            CartCheckbox(
                checked = bean.isCheck,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.layoutId("checkbox")
            )
            // onNumChange is known non-null here, because the first branch took the null case.
            MutableNumberAsync(
                bean.goodsNum,
                CartNumChangeHandler(onNumChange, bean),
                Modifier.layoutId("num")
            )
            // The unit price prints the Double's raw text without rounding, unlike the totals.
            priceText = "¥${bean.goodsMoney}"
            priceColor = Color.Black
        }
        Text(
            priceText,
            Modifier.layoutId("price"),
            color = priceColor
        )

        // 底部分隔线
        Divider(Modifier.layoutId("d"))
    }
}

/**
 * Holds no state. A click reports the inverse of checked, and the caller must update its flag and
 * recompose for the icon to change.
 */
@Composable
private fun CartCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier
) {
    Icon(
        painter = painterResource(
            if (checked) R.mipmap.sht else R.mipmap.cz
        ),
        contentDescription = null,
        modifier = modifier
            .size(18.dp)
            .clickable(
                onClick = { onCheckedChange(!checked) }
            ),
        tint = SecondaryColor
    )
}

/**
 * Weights of 2:1:1 give the price half the row and each button a quarter.
 */
@Composable
internal fun CartBottomBar(
    allPrice: Double,
    onDelete: () -> Unit,
    onBuy: () -> Unit
) {
    Row(
        Modifier
            .fillMaxWidth()
            .height(50.dp)
    ) {
        // 总价
        Text(
            buildAnnotatedString {
                append("商品总价格：")
                withStyle(SpanStyle(color = SecondaryColor)) {
                    // Rounded to cents, then Double's text: 248.0 shows as "¥248.0".
                    append("¥${Math.round(allPrice * 100) / 100.0}")
                }
            },
            Modifier
                .weight(2f)
                .align(Alignment.CenterVertically),
            textAlign = TextAlign.Center
        )

        // 删除按钮
        Box(
            Modifier
                .fillMaxHeight()
                .weight(1f)
                .background(Color(0xFF444444))
                .clickable(onClick = onDelete),
            contentAlignment = Alignment.Center
        ) {
            Text("删除所选", color = Color.White)
        }

        // 结算按钮
        Box(
            Modifier
                .fillMaxHeight()
                .weight(1f)
                .background(SecondaryColor)
                .clickable(onClick = onBuy),
            contentAlignment = Alignment.Center
        ) {
            Text("立即下单", color = Color.White)
        }
    }
}

/**
 * all() is true for an empty list, so a store with no goods shows as fully checked.
 */
private fun isAllChecked(wrapper: CartWrapperBean) =
    wrapper.goodsCartBeanList.all { it.isCheck }

// 选中商品时取消其他店铺及本店铺中不同类型商品的选中
internal fun onGoodsCheckedChange(
    updateState: MutableState<Int>,
    goods: GoodsCartBean,
    wrapper: CartWrapperBean,
    allCarts: List<CartWrapperBean>
) {
    if (!goods.isCheck) {
        updateState.value++
        return
    }
    allCarts.forEach {
        if (wrapper != it) {
            it.goodsCartBeanList.forEach { other -> other.isCheck = false }
        }
    }
    wrapper.goodsCartBeanList
        .filter { it.goodsShopType != goods.goodsShopType }
        .forEach { it.isCheck = false }
    updateState.value++
}

/**
 * Only clears flags and does not touch updateState. StoreHeader increments the counter right after
 * calling it, which triggers the redraw.
 */
internal fun uncheckOthers(
    currentWrapper: CartWrapperBean,
    allCarts: List<CartWrapperBean>
) {
    allCarts.filterNot { it == currentWrapper }
        .forEach { wrapper ->
            wrapper.goodsCartBeanList.forEach { it.isCheck = false }
        }
}
