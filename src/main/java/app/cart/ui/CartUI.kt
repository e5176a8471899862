/*
 * Shows the shopping cart as Compose UI over a paged flow of store wrappers from CarViewModel.
 * CartUI collects pageFlow, stores the resulting paging items back on the view model, and wraps
 * the sheet and body built from that data in a modal bottom sheet. Content lists one block per
 * store through carItem, or expiredItem for off-shelf goods, and ends with a bar holding the
 * checked total and the delete and order actions. Selection lives in plain isCheck fields on
 * GoodsCartBean, so every change bumps a shared MutableState<Int> counter that the remember blocks
 * use as their key. The rules in onCheckedChange, unCheckedOther and Title keep the checked items
 * inside one store and one goodsShopType. Car places each item's parts through the shared
 * constraintSet by matching layoutId strings.
 */
package app.cart.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonSkippableComposable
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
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
import com.solvirio.and_user.module.cart.CarViewModel
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity
import com.solvirio.and_user.module.shop.activity.SubmitOrderActivity
import app.goods.appoint.GoodsSpecSheet as GoodsStockBottomSheet
import app.goods.appoint.MutableNumberAsync
import app.home.ui.DesignTagText as CustomText
import app.imageflow.AppTheme as UserAppTheme
import app.imageflow.ShimmerDefaults as UserAppThemeColors
import app.imageflow.rememberImagePainter as painterByUrl
import com.blankj.utilcode.util.ToastUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared horizontal inset for the back icon, store header, store total row, expired header and the
 * gap after each checkbox.
 */
val paddingHorizontal = 10.dp

/**
 * Accent color for the total price, the order button, the clear-expired link, the checkbox tint
 * and the re-select chip.
 */
private val actionColor: Color = Color(4294597454)

/**
 * The sheet and the body are built from the same view model, paging items, scope and sheetState,
 * so both act on one set of cart data and one sheet. CartFragment passes no onBack, so it stays
 * null there.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CartUI(updateState: MutableState<Int>, viewModel: CarViewModel, onBack: (() -> Unit)? = null) {
    UserAppTheme {
        // The sheet starts hidden, and remember keeps its open or closed state across
        // recompositions.
        val sheetState =
            rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        // Showing and hiding the sheet are suspending calls, so click handlers launch them in this
        // scope, which is tied to the composition.
        val scope = rememberCoroutineScope()
        // CartFragment's onResume calls refresh on the copy of this object stored in the view
        // model, which reloads the cart each time the screen comes back.
        val goodsCartItems = viewModel.pageFlow.collectAsLazyPagingItems()
        // This is reassigned on every recomposition, so the view model always holds the current
        // paging items.
        viewModel.pagingItems = goodsCartItems

        // The layout draws the body and overlays the sheet whenever sheetState is not Hidden.
        ModalBottomSheetLayout(
            sheetContent = CartSheetLayout(viewModel, scope, sheetState, goodsCartItems),
            sheetState = sheetState,
            content = CartBodyContent(goodsCartItems, updateState, viewModel, scope, sheetState, onBack)
        )
    }
}

/**
 * This is the cart body: a top bar, a list taking the spare height, and a bottom bar. Every
 * selection change is reported by bumping state, which both the grand total and each store block
 * read as their remember key.
 */
@ExperimentalMaterialApi
@Composable
internal fun Content(
    state: MutableState<Int>,
    model: CarViewModel,
    containerItems: LazyPagingItems<CartWrapperBean>,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    onBack: (() -> Unit)?,
) {
    // The context is captured during composition because the click lambdas that start activities
    // run outside it, where LocalContext cannot be read.
    val mContext = LocalContext.current

    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // TopBar draws a back icon only when onBack is non-null.
        TopBar(onBack)
        // weight(1f) gives the list the height left over after the top bar and the bottom row,
        // which keeps BottomRow pinned at the bottom.
        LazyColumn(Modifier.fillMaxWidth().weight(1f)) {
            // This also shows while the first page is still loading, since itemCount is 0 then.
            if (containerItems.itemCount == 0) {
                item(content = CartComposables.emptyMessage)
            }
            // Reading containerItems[index] also tells Paging which position is being shown, so
            // scrolling near the end loads the next page. The !! throws if that slot holds a null
            // placeholder.
            items(containerItems.itemCount) { index: Int ->
                val samples = containerItems[index]!!
                // Off-shelf goods come grouped under this store id.
                if (samples.storeId == "下架") {
                    // deleteExpired receives the whole paging object, not this wrapper. This block
                    // has no checkbox or quantity controls.
                    expiredItem(samples) { model.deleteExpired(containerItems) }
                    // Returning early skips carItem, so an off-shelf store is drawn once, by
                    // expiredItem only.
                    return@items
                }
                // The selection callbacks see only itemSnapshotList.items, the stores loaded so
                // far. Flags on items in pages that are not loaded yet are left as they are.
                carItem(
                    state, samples,
                    onStock = {
                        scope.launch {
                            // show() runs only after getShowStockData returns, in the same
                            // coroutine. The sheet therefore opens after the stock data for this
                            // item has been requested.
                            model.getShowStockData(it)
                            sheetState.show()
                        }
                    },
                    onClickGoodsItem = {
                        GoodsDetailsActivity.launchFromContext(mContext, it.storeId, it.goodsId)
                    },
                    onCheckedChange = {
                        onCheckedChange(
                            state,
                            cart = it,
                            wrapper = samples,
                            wrappers = containerItems.itemSnapshotList.items
                        )
                    },
                    onNumChange = { editState, bean, num ->
                        model.uploadCartNum(editState, bean, num)
                    },
                    unCheckedOther = {
                        unCheckedOther(
                            wrapper = samples,
                            wrappers = containerItems.itemSnapshotList.items
                        )
                    }
                )
            }

            // A fixed key keeps the bottom spacer distinct from the store rows.
            item(key = "底部") {
                // This leaves a 10dp gap after the last store, so the last row does not touch the
                // bottom bar.
                Spacer(Modifier.height(10.dp))
            }
        }
        // Checked flags on the beans are plain fields, so Compose cannot see them change; the
        // total is recomputed only when the counter in state is bumped. It sums price times
        // quantity over checked items in the pages loaded so far, e.g. 10.2 with num 2 plus 5.0
        // with num 1 gives 25.4.
        val allPrice = remember(state.value) {
            containerItems.itemSnapshotList.items.flatMap { it.goodsCartBeanList }.filter { it.isCheck }
                .sumOf { it.goodsMoney * it.goodsNum }
        }

        // Delete hands over the paging object and ordering hands over the loaded wrappers.
        // BottomRow only lays out the price and the two buttons, and the view model works out
        // which items are checked.
        BottomRow(allPrice, onDelete = { model.deleteCartData(containerItems) }) {
            // A null result means nothing can be ordered, and no screen is opened.
            val params = model.collectCheckedCartIds(containerItems.itemSnapshotList.items)
            if (params != null) {
                // The order screen is opened with the ids from collectCheckedCartIds, using the
                // context captured at the top of Content.
                SubmitOrderActivity.startWithCartIds(mContext, params)
            }
        }
    }
}

@Composable
private fun TopBar(onBack: (() -> Unit)?) {
    // The title spans the full width and the back icon is aligned over its start edge in the same
    // Box, so the icon does not shift the centered title.
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        Text(
            text = "购物车",
            Modifier
                .fillMaxWidth()
                .padding(vertical = 15.dp), textAlign = TextAlign.Center,
        )
        onBack?.let {
            // clickable comes before padding in the chain, so the touch target includes the 10dp
            // padding around the icon.
            Icon(
                painter = painterResource(id = R.mipmap.icon_back), contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .clickable(onClick = it)
                    .padding(paddingHorizontal),
                tint = Color(0xFF1A1A1A)
            )
        }
    }
}

/**
 * 取消其他店铺商品的选中状态
 */
internal fun unCheckedOther(wrapper: CartWrapperBean, wrappers: List<CartWrapperBean>) {
    // Stores are matched with !=, so the wrapper passed in must be the same element taken from
    // this list.
    wrappers
        .filter { it != wrapper }
        .flatMap { it.goodsCartBeanList }
        .forEach { cart -> cart.isCheck = false }
}

/**
 * carItem sets cart.isCheck before calling this, so the flag is already the new value. Example:
 * checking a type 2 item in store A while type 1 items in A and an item in store B are checked
 * leaves only A's type 2 items checked.
 */
internal fun onCheckedChange(
    state: MutableState<Int>,
    cart: GoodsCartBean,
    wrapper: CartWrapperBean,
    wrappers: List<CartWrapperBean>
) {
    // Unchecking never breaks the selection rule, so it only bumps the counter to refresh totals
    // and checkbox icons.
    if (!cart.isCheck) {
        state.value++
        return
    }
    // A new check keeps the selection within one store and one goodsShopType. It clears every item
    // in the other loaded stores, then the items of this store whose shop type differs from the
    // one just checked.
    wrappers
        .filter { it != wrapper }
        .flatMap { it.goodsCartBeanList }
        .forEach { it.isCheck = false }
    // The item just checked has its own type, so it stays checked. For example, checking a type 1
    // item clears every type 2 item in the same store.
    wrapper.goodsCartBeanList
        .filter { it.goodsShopType != cart.goodsShopType }
        .forEach { it.isCheck = false }

    // One bump recomputes the grand total, each store total and each store header's all-checked
    // flag.
    state.value++
}

/**
 * The weights are 2:1:1, so the price text takes half the row and each button a quarter.
 */
@Composable
private fun BottomRow(allPrice: Double, onDelete: () -> Unit, onBuy: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .height(50.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            buildAnnotatedString {
                append("商品总价格：")
                withStyle(SpanStyle(color = actionColor)) {
                    // Rounded to cents: 10.2 with num 3 shows "¥30.6", not "¥30.599999999999998".
                    append("¥${Math.round(allPrice * 100) / 100.0}")
                }
            }, Modifier
                .weight(2f)
                .align(Alignment.CenterVertically), textAlign = TextAlign.Center)

        // The delete button fires whether or not anything is checked, and leaves that check to
        // onDelete.
        Box(
            Modifier
                .fillMaxHeight()
                .weight(1f)
                .background(Color(0xFF444444))
                .clickable(onClick = onDelete), contentAlignment = Alignment.Center
        ) {
            Text(text = "删除所选", color = Color.White)
        }
        Box(
            Modifier
                .fillMaxHeight()
                .weight(1f)
                .background(actionColor)
                .clickable(onClick = onBuy), contentAlignment = Alignment.Center
        ) {
            Text(text = "立即下单", color = Color.White)
        }
    }
}

/**
 * stockListState is read once per composition to choose between the stock picker and the not-found
 * text.
 */
@ExperimentalMaterialApi
@Composable
internal fun SheetContent(
    model: CarViewModel,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    containerItems: LazyPagingItems<CartWrapperBean>,
) {
    val info = model.stockListState.value
    // A null stock list shows the "not found" text instead of the picker.
    if (info != null) {
        // The picker receives the view model's stockState and sizeState as its selection holders.
        // Its onClose only hides the sheet and confirms nothing.
        GoodsStockBottomSheet(
            goodsImg = model.goodsImg,
            goodsStockVOList = info,
            selectStockState = model.stockState,
            selectSizeState = model.sizeState,
            onClose = {
                scope.launch { sheetState.hide() }
            })
        Text(text = "完成", Modifier
            .clickable(onClick = {
                scope.launch {
                    // confirm is called inside a coroutine so it can await sheet animations on
                    // sheetState.
                    CartSheetContentCoroutine(model, sheetState, containerItems)
                }
            })
            .background(Color(0xFF1A1A1A))
            .padding(vertical = 15.dp)
            .fillMaxWidth(), color = Color.White, textAlign = TextAlign.Center)
    } else {
        Text(
            text = "未找到商品规格", Modifier
                .fillMaxWidth()
                .padding(vertical = 40.dp), textAlign = TextAlign.Center,
        )
    }
}

/**
 * This draws one store block: a gap, a header with a select-all box, one Car per item, then the
 * store total. It is an extension on LazyItemScope so the rows can use fillParentMaxWidth.
 */
@Composable
internal fun LazyItemScope.carItem(
    mState: MutableState<Int>,
    samples: CartWrapperBean,
    onStock: (GoodsCartBean) -> Unit,
    onCheckedChange: (GoodsCartBean) -> Unit,
    onClickGoodsItem: (GoodsCartBean) -> Unit,
    onNumChange: ((editState: MutableState<Boolean>, bean: GoodsCartBean, num: Int) -> Unit)?,
    unCheckedOther: () -> Unit,
) {
    // The gap between stores is drawn as a 10dp divider in the theme's background color.
    Divider(Modifier.height(10.dp), color = UserAppThemeColors.colors.background)
    //商店标题
    Title(mState, samples, Modifier.fillParentMaxWidth(), unCheckedOther = unCheckedOther)

    // Each Car's checkbox writes isCheck on its own bean before calling onCheckedChange, and the
    // selection rules depend on that order.
    samples.goodsCartBeanList.forEach {
        Car(
            cart = it,
            Modifier.fillParentMaxWidth(),
            onStock = { onStock(it) },
            onClickGoodsItem = { onClickGoodsItem(it) },
            onCheckedChange = { result ->
                it.isCheck = result
                onCheckedChange(it)
            },
            onNumChange = onNumChange,
        )
    }

    Box(
        Modifier
            .fillParentMaxWidth()
            .height(50.dp)
            .padding(horizontal = paddingHorizontal),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = "总价",
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = paddingHorizontal)
        )
        // The store total covers every item in the store, checked or not, and is refreshed only on
        // a counter bump.
        val price = remember(mState.value) {
            samples.goodsCartBeanList.sumOf { it.goodsMoney * it.goodsNum }
        }
        // The total is rounded to cents the same way as the bottom bar. For example, 19.9 with num
        // 3 is 59.699999999999996 and shows ¥59.7.
        Text(
            text = "¥${Math.round(price * 100) / 100.0}",
            modifier = Modifier.align(Alignment.CenterEnd)
        )
    }
}

/**
 * This draws the off-shelf block: a count header with a clear link, then each item as a Car with
 * no onNumChange. Without onNumChange, Car shows the expired label and the grey price text.
 */
@Composable
internal fun LazyItemScope.expiredItem(
    samples: CartWrapperBean,
    onDeleteExpired: () -> Unit,
) {
    Divider(Modifier.height(10.dp), color = UserAppThemeColors.colors.background)
    Box(
        Modifier
            .fillParentMaxWidth()
            .height(36.dp)
            .padding(horizontal = paddingHorizontal),
        contentAlignment = Alignment.TopStart
    ) {
        // The count is the number of beans, not the sum of goodsNum. For example, two beans with
        // num 3 each show 2.
        Text(text = "下架商品" + samples.goodsCartBeanList.size + "件", Modifier.align(Alignment.CenterStart))
        // This link is the only action in the block. It clears all off-shelf goods at once.
        Text(text = "清空已下架商品",
            color = actionColor,
            fontSize = 12.sp,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .clickable(onClick = onDeleteExpired)
        )
    }
    samples.goodsCartBeanList.forEach {
        // Empty callbacks make taps on the image do nothing. No checkbox is drawn, because
        // onNumChange is left null.
        Car(
            cart = it,
            Modifier.fillParentMaxWidth(),
            onStock = { },
            onClickGoodsItem = { },
            onCheckedChange = { }
        )
    }
}

/**
 * This returns true for an empty list.
 */
private fun CartWrapperBean.isAllCheck(): Boolean {
    // The loop stops at the first unchecked item and returns false.
    for (s in goodsCartBeanList) {
        if (!s.isCheck) {
            return false
        }
    }
    return true
}

/**
 * This is the store header: a select-all checkbox followed by the store name.
 */
@Composable
private fun Title(
    state: MutableState<Int>,
    samples: CartWrapperBean,
    modifier: Modifier,
    unCheckedOther: () -> Unit,
) {
    Row(
        modifier
            .padding(horizontal = paddingHorizontal)
            .height(36.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Keyed on the counter so the store checkbox re-reads its items after any bump. An empty
        // store counts as all checked.
        val rememberIsAll = remember(state.value) {
            mutableStateOf(samples.isAllCheck())
        }
        // The value passed in is the negation of the shown one. Tapping a fully checked store
        // unchecks everything in it, and tapping a partly checked store tries to check everything
        // in it.
        MCheckbox(
            state = rememberIsAll.value,
            onCheckedChange = { isAllCheck ->
                //商店内的商品不能同时是定制与成衣
                if (isAllCheck) {
                    // Checking all needs one shop type across the store. Every item is compared
                    // with the first one, and a mismatch shows a toast and changes nothing. An
                    // empty store reads as all checked, so a tap passes false and this branch,
                    // which reads the first item, is not entered.
                    val shopType = samples.goodsCartBeanList[0].goodsShopType
                    samples.goodsCartBeanList.forEach {
                        if (it.goodsShopType != shopType) {
                            ToastUtils.showShort("不能同时选定制商品与成衣商品")
                            // This returns from the checkbox lambda only. The flags, the other
                            // stores and the counter are left as they were.
                            return@MCheckbox
                        }
                    }
                }


                samples.goodsCartBeanList.forEach { car ->
                    car.isCheck = isAllCheck
                }
                unCheckedOther()
                state.value++
            },
            modifier = Modifier.padding(end = paddingHorizontal))
        // orEmpty shows a blank name when storeName is null.
        Text(samples.storeName.orEmpty())
    }
}

/**
 * This checkbox holds no state. It draws from state and reports !state on a click, so the caller
 * must store the new value and trigger recomposition.
 */
@Composable
private fun MCheckbox(state: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier) {
    Icon(
        painter = painterResource(if (state) R.mipmap.icon_checked_red else R.mipmap.icon_unchecked),
        contentDescription = null,
        modifier = modifier
            .size(18.dp)
            .clickable(onClick = { onCheckedChange(!state) }),
        tint = actionColor,
    )
}

/**
 * The first Car has no onNumChange, so it shows the expired layout. The second shows the normal
 * quantity layout.
 */
@Preview
@Composable
fun CarPreview() {
    val model = GoodsCartBean().apply {
        goodsImg = ""
        goodsShopType = 1
        goodsName = "goodsName"
        goodsSizeName = "尺寸"
        goodsStockName = "码数"
        isCheck = true
        goodsNum = 1
        goodsMoney = 10.2
        stockStatus = 1
    }

    Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Car(cart = model, Modifier.fillMaxWidth(), onStock = {}, onClickGoodsItem = {}, onCheckedChange = {})
        Car(cart = model, Modifier.fillMaxWidth(), onStock = {}, onClickGoodsItem = {}, onCheckedChange = {}, onNumChange = { b, u, j ->
        })

        // Car reads these fields at composition, so each call shows the bean as it is at that
        // moment: normal, then needs re-selection, then shop type 2.
        model.stockStatus = 0
        Car(cart = model, Modifier.fillMaxWidth(), onStock = {}, onClickGoodsItem = {}, onCheckedChange = {}, onNumChange = { b, u, j ->
        })

        model.goodsShopType = 2
        Car(cart = model, Modifier.fillMaxWidth(), onStock = {}, onClickGoodsItem = {}, onCheckedChange = {}, onNumChange = { b, u, j ->
        })
    }
}

/**
 * These ids must match the layoutId strings set in Car. The guidelines are fractions of the row
 * width.
 */
private val constraintSet = ConstraintSet {
    //竖向的引导线
    val imgGuide = createGuidelineFromStart(0.28f)
    // Text starts at 28% of the width and the checkbox at 37%. On a 360dp row that is about 101dp
    // and 133dp.
    val checkboxGuide = createGuidelineFromStart(0.37f)
    // The price ends 15% of the width from the right edge, which is 54dp on a 360dp row.
    val priceGuide = createGuidelineFromEnd(0.15f)
    val image = createRefFor("image")
    val title = createRefFor("title")
    val price = createRefFor("price")
    val stock = createRefFor("stock")
    val checkbox = createRefFor("checkbox")
    val num = createRefFor("num")
    val d = createRefFor("d")

    // The image sits at the top left with a 10dp start margin. Car sizes it as an 80dp square.
    constrain(image) {
        start.linkTo(parent.start, margin = 10.dp)
        top.linkTo(parent.top)
    }
    constrain(title) {
        start.linkTo(imgGuide)
        top.linkTo(parent.top, margin = 10.dp)
        // The 40dp end margin leaves room on the right. "num" aligns to this title's end.
        end.linkTo(parent.end, margin = 40.dp)

        width = Dimension.fillToConstraints
    }
    // The stock chip, checkbox, num control and price all sit 10dp above the bottom, so they form
    // one line under the title.
    constrain(stock) {
        start.linkTo(imgGuide)
        bottom.linkTo(parent.bottom, margin = 10.dp)
    }
    constrain(checkbox) {
        start.linkTo(checkboxGuide)
        bottom.linkTo(parent.bottom, margin = 10.dp)
    }
    constrain(num) {
        end.linkTo(title.end)
        bottom.linkTo(parent.bottom, margin = 10.dp)
    }
    constrain(price) {
        end.linkTo(priceGuide)
        bottom.linkTo(parent.bottom, margin = 10.dp)
    }

    // "d" is the 1dp divider along the bottom of each row.
    constrain(d) {
        bottom.linkTo(parent.bottom, margin = 0.dp)
        width = Dimension.fillToConstraints
        height = Dimension.value(1.dp)
    }
}

/**
 * NonSkippableComposable makes Car run whenever carItem or expiredItem runs, even with the same
 * bean instance. It therefore re-reads isCheck and goodsNum after a counter bump.
 */
@NonSkippableComposable
@Composable
private fun Car(
    cart: GoodsCartBean,
    modifier: Modifier,
    onStock: () -> Unit,
    onClickGoodsItem: () -> Unit,
    onCheckedChange: (Boolean) -> Unit,
    onNumChange: ((editState: MutableState<Boolean>, bean: GoodsCartBean, num: Int) -> Unit)? = null,
) {
    // The 6dp top padding separates consecutive rows. Each child's layoutId binds it to the
    // matching ref in constraintSet.
    ConstraintLayout(modifier = modifier.padding(top = 6.dp), constraintSet = constraintSet) {
        // The image comes from goodsImg, cropped to an 80dp square. Only the image is tappable to
        // open the goods details.
        Image(
            painter = painterByUrl(cart.goodsImg, Dp(80f)),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .size(80.dp)
                .background(Color.LightGray)
                .layoutId("image")
                .clickable(onClick = onClickGoodsItem)
        )

        // Shop type 1 uses a plain title and can show the spec chip. Any other type uses
        // CustomText and never reaches the chip or the re-select branch.
        when (cart.goodsShopType) {
            1 -> {
                Text(
                    text = cart.goodsName,
                    maxLines = 2,
                    modifier = Modifier.layoutId("title")
                )
                // The spec chip appears only when stock is valid. Otherwise the re-select path
                // further down handles it.
                if (cart.stockStatus == 1) {
                    Text(text = " ${cart.goodsStockName} ; ${cart.goodsSizeName} ",
                        color = UserAppThemeColors.colors.textSecondary,
                        fontSize = 13.sp,
                        modifier = Modifier
                            .layoutId("stock")
                            .padding(vertical = 2.dp, horizontal = 4.dp)
                            .background(
                                UserAppThemeColors.colors.background, RoundedCornerShape(2.dp)
                            )
                            .clickable(onClick = onStock))
                }
            }
            else -> {
                CustomText(text = cart.goodsName, modifier = Modifier.layoutId("title"), maxLines = 2)
            }
        }


        // A null onNumChange marks an expired item, as expiredItem passes none. Such items get a
        // label instead of a checkbox and cannot be selected or counted.
        if (onNumChange == null) {//失效商品
            Text(
                text = "失效",
                color = Color.White,
                fontSize = 10.sp,
                modifier = Modifier
                    .layoutId("checkbox")
                    .padding(2.dp)
                    .background(Color.LightGray, RoundedCornerShape(2.dp))
            )
        } else if (cart.stockStatus == 0 && cart.goodsShopType == 1) {//重新选择商品规格
            // A type 1 item with stockStatus 0 keeps its checkbox, but its quantity stepper is
            // replaced by a re-select chip that opens the stock sheet through onStock.
            MCheckbox(state = cart.isCheck, onCheckedChange = onCheckedChange, modifier = Modifier.layoutId("checkbox"))
            Text(
                text = "重选",
                fontSize = 11.sp, color = actionColor,
                modifier = Modifier
                    .border(1.dp, actionColor, CircleShape)
                    .padding(horizontal = 6.dp, vertical = 2.dp)
                    .layoutId("num")
                    .clickable(onClick = onStock)
            )
        } else {//数量+-
            MCheckbox(state = cart.isCheck, onCheckedChange = onCheckedChange, modifier = Modifier.layoutId("checkbox"))
            // The onValueChange receiver is a MutableState<Boolean>, which is passed on as
            // editState. This call does not change goodsNum on the bean.
            MutableNumberAsync(
                value = cart.goodsNum,
                onValueChange = { num ->
                    onNumChange(this, cart, num)
                },
                modifier = Modifier.layoutId("num")
            )
        }

        // The same three-way branch picks the price text: the expired message, the re-select
        // prompt, or the unit price without rounding, such as ¥10.2.
        Text(
            text = if (onNumChange == null) "该商品已不能购买" else if (cart.stockStatus == 0 && cart.goodsShopType == 1) "请重新选择商品规格" else "¥${cart.goodsMoney}",
            color = if (onNumChange == null) UserAppThemeColors.colors.textHint else Color.Unspecified,
            modifier = Modifier.layoutId("price")
        )

        Divider(
            modifier = Modifier.layoutId("d"),
        )
    }
}
