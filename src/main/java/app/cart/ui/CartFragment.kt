package app.cart.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import app.goods.appoint.GoodsSpecSheet
import app.imageflow.AppTheme

import com.solvirio.and_user.bean.CartWrapperBean
import com.solvirio.and_user.module.cart.CarViewModel
import com.solvirio.and_user.module.shop.activity.SubmitOrderActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import session.UserSession

/**
 * 购物车 tab of MainActivity.
 */
class CartFragment : HiltFragmentBase() {

    private val viewModel: CarViewModel by viewModels()

    // 每次回调递增，用于触发购物车界面重组
    private val updateState = mutableStateOf(0)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            viewModel.onComplete = {
                updateState.value++
            }
            setBackgroundColor(android.graphics.Color.WHITE)
            // MainActivity opens this tab only when logged in.
            if (UserSession.isLoggedIn()) {
                setContent { CartUI(updateState, viewModel) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.pagingItems?.refresh()
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CartUI(
    updateState: MutableState<Int>,
    viewModel: CarViewModel,
    onBack: () -> Unit = EmptyUnitAction
) {
    AppTheme {
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        val scope = rememberCoroutineScope()
        val paging = viewModel.pageFlow.collectAsLazyPagingItems()
        viewModel.pagingItems = paging

        ModalBottomSheetLayout(
            sheetContent = CartSheetLayout(viewModel, scope, sheetState, paging),
            sheetState = sheetState,
            content = CartBodyContent(paging, updateState, viewModel, scope, sheetState, onBack)
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun Content(
    updateState: MutableState<Int>,
    viewModel: CarViewModel,
    paging: LazyPagingItems<CartWrapperBean>,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    onBack: () -> Unit
) {
    val context = LocalContext.current

    Column(Modifier.fillMaxSize()) {
        // The tab passes no back action, so no back icon is drawn there.
        CartTopBar(onBack.takeIf { it !== EmptyUnitAction })
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            if (paging.itemCount == 0) {
                item(content = CartComposables.emptyMessage)
            }
            items(
                count = paging.itemCount,
                itemContent = CartItemsRenderer(paging, viewModel, updateState, scope, sheetState, context)
            )
            item(key = "底部", content = CartComposables.spacer)
        }
        // 选中商品的总价
        val allPrice = remember(updateState.value) {
            paging.itemSnapshotList.items
                .flatMap { it.goodsCartBeanList }
                .filter { it.isCheck }
                .sumOf { it.goodsMoney * it.goodsNum }
        }
        CartBottomBar(
            allPrice = allPrice,
            onDelete = { viewModel.deleteCartData(paging) },
            onBuy = {
                viewModel.collectCheckedCartIds(paging.itemSnapshotList.items)?.let {
                    SubmitOrderActivity.startWithCartIds(context, it)
                }
            }
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SheetContent(
    viewModel: CarViewModel,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    paging: LazyPagingItems<CartWrapperBean>
) {
    val stockList = viewModel.stockListState.value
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
    GoodsSpecSheet(viewModel.goodsImg, stockList, viewModel.stockState, viewModel.sizeState) {
        scope.launch(block = SheetExpandEffect(sheetState))
    }
    Text(
        "完成",
        Modifier
            .clickable {
                scope.launch { CartSheetContentCoroutine(viewModel, sheetState, paging) }
            }
            .background(Color(0xFF1A1A1A))
            .padding(vertical = 15.dp)
            .fillMaxWidth(),
        color = Color.White,
        textAlign = TextAlign.Center
    )
}
