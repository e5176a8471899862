/*
 * Builds a goods category screen: a fragment hosts Compose content with a paged goods list and a
 * filter drawer, both bound to one GoodsCategoryViewModel. The drawer's chip lists, category lists
 * and price fields write filter values into that view model. City change events and an optional
 * shop-type LiveData also write into it, then call update(). Whenever the drawer is closed, the
 * fragment calls update() again. The list reads vm.goodsFlow as lazy paging items and supports
 * swipe-to-refresh.
 */
package com.solvirio.and_user.module.goods.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import session.UserSession
import com.solvirio.and_user.event.CityChangeEvent
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity
import com.solvirio.and_user.module.goods.activity.SearchActivity
import com.solvirio.and_user.module.goods.presenter.GoodsCategoryViewModel
import com.solvirio.and_user.module.message.MessageActivity
import com.solvirio.and_user.ui.UserAppTheme
import com.allavex.rxbus.RxBus
import kotlinx.coroutines.launch
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.solvirio.and_user.bean.GoodsCategoryBean
import com.solvirio.and_user.ui.common.SimpleTextField
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

/**
 * Wires outside events and Compose navigation callbacks to the shared view model, and places the
 * filter drawer on the right edge.
 */
class GoodsCategoryFragment2 : Fragment() {
    /**
     * Optional source of the shop type, assigned from outside; it is only observed if set before
     * onViewCreated runs.
     */
    var shopTypeLiveData: LiveData<Int>? = null
    /**
     * Scoped to this fragment, so the drawer and the list share one filter state.
     */
    val viewModel by viewModels<GoodsCategoryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On each CityChangeEvent, copies the selected city into the view model and reloads with
        // the new filter.
        RxBus.getInstance().register(this).ofType(CityChangeEvent::class.java)
            .subscribe {// 城市切换
                viewModel.setCityName(UserStatusManager.selectCity)
                viewModel.update()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).also {
        // Compose content lives only in this view; activity launches use requireActivity(), so the
        // callbacks must fire while the fragment is attached.
        it.setContent {
            UserAppTheme {
                val state = rememberScaffoldState()
                val coroutineScope = rememberCoroutineScope()
                // Remembered once per composition, so GoodsCategoryUI gets stable lambdas. The
                // third lambda opens the drawer asynchronously through the composition's coroutine
                // scope.
                val uiParams = remember {
                    CategoryUIParams(
                        { startActivity(Intent(requireActivity(), MessageActivity::class.java)) },
                        { SearchActivity.toSearchGoods(requireActivity()) },
                        { coroutineScope.launch { state.drawerState.open() } },
                        {
                            GoodsDetailsActivity.toGoodsDetailsActivity(
                                requireActivity(),
                                it.storeId, it.goodsId
                            )
                        }
                    )
                }
                // This reads drawer state during composition, so update() runs each time a
                // recomposition finds the drawer closed. This includes the moment after "保存筛选"
                // closes it, which is how saved filters take effect.
                if (state.drawerState.isClosed) {
                    viewModel.update()
                }
                // RTL on the Scaffold makes the material drawer slide in from the right. Both the
                // drawer and the content switch back to LTR inside, so their own layout stays
                // left-to-right.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    Scaffold(
                        scaffoldState = state,
                        drawerContent = {
                            Drawer(viewModel) {
                                coroutineScope.launch { state.drawerState.close() }
                            }
                        },
                    ) {
                        // Restores left-to-right for the main content so only the drawer's
                        // position is mirrored.
                        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                            GoodsCategoryUI(
                                viewModel,
                                uiParams
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observes with the view's lifecycle, so updates stop when the view is destroyed; a null
        // LiveData means no shop-type syncing.
        shopTypeLiveData?.observe(viewLifecycleOwner) {
            viewModel.goodsShopType.value = it
            viewModel.update()
        }
    }
}

/**
 * Shared horizontal inset for the drawer's scrollable filter area.
 */
private val paddingHorizontal = 10.dp

/**
 * 商品分类UI入口
 */
@Composable
fun GoodsCategoryUI(
    vm: GoodsCategoryViewModel,
    uiParams: CategoryUIParams,
) {
    // Collected here so refresh state and list content come from the same paging snapshot.
    val items = vm.goodsFlow.collectAsLazyPagingItems()

    // The spinner shows while the refresh load state is Loading; pull-to-refresh calls
    // items.refresh() on the pager.
    SwipeRefresh(
        state = rememberSwipeRefreshState(items.loadState.refresh is LoadState.Loading),
        onRefresh = { items.refresh() }
    ) {
        LazyColumn(
            content = goodsCategoryUIContent(items, uiParams, vm)
        )
    }
}

/**
 * Lays out the drawer as a scrolling filter column that takes the leftover height, with a fixed
 * action row below it.
 */
@Composable
fun ColumnScope.Drawer(
    vm: GoodsCategoryViewModel,
    onClose: () -> Unit
) {
    // The drawer content sits inside the Scaffold's RTL scope, so it is reset to LTR here.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // weight(1f) lets the filter list scroll in the remaining space while the button row keeps
        // its natural height at the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = paddingHorizontal)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //商品类型
            DrawerStringList(
                "商品类型",
                listOf("全部", "成衣", "定制"),
                vm.goodsShopType.value,
                drawerShopTypeSelect(vm)
            )

            //排序类型
            DrawerStringList(
                "排序类型",
                listOf("价格升序", "价格降序", "销量排序", "新品优先"),
                vm.orderBy.value,
                drawerOrderBySelect(vm)
            )

            //一级分类
            DrawerCategoryList(
                "一级分类",
                vm.categoryList,
                vm.oneCategoryIndex,
                drawerOneCategorySelect(vm)
            )

            // The second-level list appears only when subCategoryList holds a non-null list. The
            // same list is passed to the select handler, so indices match what is shown.
            vm.subCategoryList.value?.let { list ->
                DrawerCategoryList(
                    "二级分类",
                    list,
                    vm.twoCategoryIndex,
                    drawerTwoCategorySelect(vm, list)
                )
            }


            Text(text = "价格区间", modifier = Modifier.padding(vertical = 16.dp))
            // Two price inputs side by side, joined by a small gray bar, both bound directly to
            // the view model's minMoney and maxMoney.
            Row(
                modifier = Modifier
                    .background(UserAppTheme.colors.backgroundGray)
                    .align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // One modifier and style shared by both fields, so they stay the same 140×50 size
                // with 10dp inner padding.
                val modifier = Modifier
                    .size(140.dp, 50.dp)
                    .padding(10.dp)
                    .background(Color.White)

                val textStyle = TextStyle(
                    textAlign = TextAlign.Center
                )

                val keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number
                )

                // Uses number keyboard options, but entered text is stored as typed in
                // vm.minMoney.
                SimpleTextField(
                    vm.minMoney,
                    modifier,
                    { Text(text = "最低价") },
                    6,
                    textStyle,
                    keyboardOptions
                )

                Box(
                    modifier = Modifier
                        .size(15.dp, 5.dp)
                        .background(UserAppTheme.colors.onBackgroundGray)
                )

                SimpleTextField(
                    vm.maxMoney,
                    modifier,
                    { Text(text = "最高价") },
                    6,
                    textStyle,
                    keyboardOptions
                )


            }


        }

        // Sits outside the scrolling column, so reset and save stay visible however long the
        // filter list is.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both buttons use weight(1f), so they split the row width equally.
            val weightModifier = Modifier.weight(1f)


            // clickable comes before background and padding, so the whole padded area responds to
            // taps. resetFilterClick receives onClose along with the view model.
            Text(
                text = "重置",
                modifier = weightModifier
                    .clickable(onClick = resetFilterClick(vm, onClose))
                    .background(Color.LightGray)
                    .padding(vertical = 14.dp),
                color = Color.White,
                textAlign = TextAlign.Center
            )

            // Only closes the drawer; the reload comes from the fragment's drawerState.isClosed
            // check.
            Text(
                text = "保存筛选",
                modifier = weightModifier
                    .clickable(onClick = onClose)
                    .background(Color.Red)
                    .padding(vertical = 14.dp),
                color = Color.White,
                textAlign = TextAlign.Center
            )
        }

    }
}

/**
 * Shows category chips whose selection is a MutableState owned by the caller; tapping a chip
 * writes that state before calling onClick.
 */
@Composable
private fun DrawerCategoryList(
    title: String,
    list: List<GoodsCategoryBean>,
    select: MutableState<Int>,
    onClick: (Int) -> Unit
) {
    Text(title, modifier = Modifier.padding(vertical = 16.dp))

    FlowRow(mainAxisSpacing = 14.dp, crossAxisSpacing = 8.dp) {
        for ((index, category) in list.withIndex()) {
            // Chips are matched by position, so an index outside the list (e.g. -1) highlights
            // none of them.
            val isSelect = index == select.value

            // Selected chips invert the palette: black background with light gray text, versus
            // light gray background with black text.
            val fontColor = if (isSelect) Color.LightGray else Color.Black

            val backgroundColor = if (isSelect) Color.Black else Color.LightGray

            val backgroundModifier = Modifier
                .background(backgroundColor, CircleShape)
                .padding(horizontal = 14.dp, vertical = 6.dp)
            //参数列表选择
            Text(
                text = category.goodsCategoryName,
                modifier = backgroundModifier
                    .clickable(onClick = remember(select, index, onClick) {
                        {
                            // Setting the index first means the highlight moves even before
                            // onClick's effect on the view model shows up.
                            select.value = index
                            onClick(index)
                        }
                    }),
                color = fontColor,
                fontSize = 13.sp
            )
        }
    }

    Divider(modifier = Modifier.padding(top = 10.dp))
}

/**
 * A stateless version of the chip list: select is a plain index, so the highlight moves only when
 * the caller's state changes via onIndexChange. For example, with orderBy.value = 2, the third
 * option "销量排序" is highlighted.
 */
@Composable
private fun DrawerStringList(
    title: String,
    list: List<String>,
    select: Int,
    onIndexChange: (Int) -> Unit
) {
    Text(title, modifier = Modifier.padding(vertical = 16.dp))

    FlowRow(mainAxisSpacing = 14.dp, crossAxisSpacing = 8.dp) {
        for ((index, string) in list.withIndex()) {
            // Compares against the passed value, which stays fixed for this composition until the
            // caller recomposes with a new one.
            val isSelect = index == select

            val fontColor = if (isSelect) Color.LightGray else Color.Black

            val backgroundColor = if (isSelect) Color.Black else Color.LightGray

            val backgroundModifier = Modifier
                .background(backgroundColor, CircleShape)
                .padding(horizontal = 14.dp, vertical = 6.dp)
            //参数列表选择
            Text(
                text = string,
                modifier = backgroundModifier
                    .clickable(onClick = remember(onIndexChange, index) {
                        { onIndexChange(index) }
                    }),
                color = fontColor,
                fontSize = 13.sp
            )
        }
    }

    Divider(modifier = Modifier.padding(top = 10.dp))
}


/**
 * Scrollable tab row for categories. If no selectedIndex is passed, it remembers its own index
 * starting at 0.
 */
@Composable
internal fun CategoryTabRow(
    modifier: Modifier,
    tabs: List<GoodsCategoryBean>,
    selectedIndex: MutableState<Int> = remember { mutableStateOf(0) },
    onTabClick: (GoodsCategoryBean) -> Unit
) {
    // The empty indicator removes the underline, so the selected tab shows only through its red
    // content color. The row is fixed at 40dp high, and each tab fills that height.
    ScrollableTabRow(
        selectedTabIndex = selectedIndex.value,
        modifier = modifier.height(40.dp),
        backgroundColor = Color.White,
        edgePadding = 1.dp,
        indicator = { },
        tabs = {
            tabs.forEachIndexed { index, item ->
                Tab(
                    selected = selectedIndex.value == index,
                    onClick = tabClick(index, onTabClick, tabs, selectedIndex),
                    modifier = Modifier.fillMaxHeight(),
                    selectedContentColor = Color.Red,
                    unselectedContentColor = LocalContentColor.current.copy(alpha = ContentAlpha.medium),
                    content = tabLabel(item)
                )
            }
        }
    )


}
