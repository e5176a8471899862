/*
 * Renders a goods category screen: a paged, pull-to-refresh goods grid with a search row, a sticky
 * header of category tabs, and a filter drawer. GoodsCategoryScreen gets one
 * GoodsCategoryViewModel and passes that same instance to the drawer content and to the list. Both
 * therefore read and write its shared state: filterIndex, sortType, categoryIndex, subCategories,
 * subCategoryIndex, keyword, searchText and the price fields. Tab clicks in the list write that
 * state and call triggerRefresh at once, while drawer choices only write state and leave
 * triggerRefresh to the drawer's close handling. The outer Rtl direction places the drawer on the
 * right, and both the drawer and the list switch back to Ltr for their own layout.
 */
package app.goods.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.DrawerValue
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Scaffold
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.material.rememberDrawerState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.solvirio.and_user.bean.GoodsCategoryBean
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity
import com.solvirio.and_user.module.goods.activity.SearchActivity
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.goods.presenter.GoodsCategoryViewModel
import app.grid.gridItems
import app.home.ui.GoodsListItem
import app.home.ui.SearchBar
import app.imageflow.AppTheme
import kotlinx.coroutines.launch
import rating.RatingValueType
import rating.TextField

// ==================== 样式常量 ====================
private val TabPadding = 10.dp

// ==================== 组件 ====================
@Composable
fun CategoryTabs(
    modifier: Modifier,
    tabs: List<GoodsCategoryBean>,
    selectedIndex: MutableState<Int> = remember { mutableStateOf(0) },
    onTabClick: (GoodsCategoryBean) -> Unit,
) {
    // The selection is delegated to the passed MutableState, so a caller that supplies shared
    // state (GoodsList passes vm.categoryIndex) keeps this row in step with any other view of that
    // state; with the default, the selection lives only in this composition. The empty indicator
    // removes the underline, leaving the red content color as the only mark of selection.
    var selectedTabIndex by selectedIndex
    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier.height(40.dp),
        backgroundColor = Color.White,
        edgePadding = 1.dp,
        indicator = {},
    ) {
        // onClick stores the new index before calling onTabClick, so the callback already sees the
        // updated selection; tabs[index] is the same bean as item.
        tabs.forEachIndexed { index, item ->
            Tab(
                selected = selectedTabIndex == index,
                onClick = {
                    selectedTabIndex = index
                    onTabClick.invoke(tabs[index])
                },
                modifier = Modifier.fillMaxHeight(),
                selectedContentColor = Color.Red,
                unselectedContentColor = LocalContentColor.current.copy(alpha = ContentAlpha.medium),
            ) {
                Text(item.goodsCategoryName)
            }
        }
    }
}

@Composable
fun FilterDrawerContent(scope: ColumnScope, vm: GoodsCategoryViewModel, onClose: () -> Unit) {
    // This content is hosted inside the Rtl provider of GoodsCategoryScreen; resetting to Ltr
    // keeps labels, chips, price fields and buttons laid out left to right.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // weight is only available in ColumnScope, so the drawer's scope receiver builds the
        // modifier; weight(1f) lets the scrolling filter column take the height left over after
        // the bottom button row.
        val columnModifier = with(scope) {
            Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = TabPadding)
                .verticalScroll(rememberScrollState())
        }
        Column(modifier = columnModifier) {
            // The highlighted chip is read straight from view model state, and the click writes it
            // back, so the chip updates on recomposition; indices 1 and 2 match the titles the
            // sticky header picks from filterIndex.
            TextFilterSection("商品类型", listOf("全部", "成衣", "定制"), vm.filterIndex.value) {
                vm.filterIndex.value = it
            }
            TextFilterSection(
                "排序类型",
                listOf("价格升序", "价格降序", "销量排序", "新品优先"),
                vm.sortType.value
            ) {
                vm.sortType.value = it
            }
            // Picking a first-level category offers its children as second-level options, stores
            // its id in keyword, resets the second-level selection to 0 and clears searchText,
            // matching the first tab row in GoodsList except that no triggerRefresh call is made
            // here.
            FilterSection("一级分类", vm.categories, vm.categoryIndex) {
                val item = vm.categories[it]
                vm.subCategories.value = item.categoryVOList
                vm.keyword = item.goodsCategoryId
                vm.subCategoryIndex.value = 0
                vm.searchText = ""
            }
            // The second-level section appears only while subCategories is non-null; an empty list
            // still shows the title with no chips.
            vm.subCategories.value?.run {
                FilterSection("二级分类", this, vm.subCategoryIndex) {
                    // A second-level choice stores its id in searchText, the same field the second
                    // tab row writes.
                    vm.searchText = this[it].goodsCategoryId
                }
            }
            Text("价格区间", modifier = Modifier.padding(vertical = 16.dp, horizontal = 0.dp))
            Row(
                modifier = Modifier
                    .background(AppTheme.colors.background)
                    .align(Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val priceModifier = Modifier
                    .size(140.dp, 50.dp)
                    .padding(10.dp)
                    .background(Color.White)
                val priceTextStyle = TextStyle(textAlign = TextAlign.Center)
                // The two price fields are built alike, sharing priceModifier and centered text,
                // and differ only in the bound state and the placeholder.
                TextField(
                    vm.minPrice,
                    priceModifier,
                    { Text("最低价格") },
                    6,
                    priceTextStyle,
                    RatingValueType.Integer,
                )
                // The small bar between the two fields separates minimum from maximum.
                Box(
                    modifier = Modifier
                        .size(15.dp, 5.dp)
                        .background(AppTheme.colors.divider)
                )
                TextField(
                    vm.maxPrice,
                    priceModifier,
                    { Text("最高价格") },
                    6,
                    priceTextStyle,
                    RatingValueType.Integer,
                )
            }
        }
        // The button row sits outside the weighted column, so it stays at the bottom of the drawer
        // while the filters scroll.
        Row(modifier = Modifier.fillMaxWidth()) {
            val buttonModifier = Modifier.weight(1f)
            Text(
                "重置",
                modifier = buttonModifier
                    .clickable {
                        // resetFilters runs before the drawer closes, so the filters are already
                        // cleared when the drawer reaches Closed.
                        vm.resetFilters()
                        onClose.invoke()
                    }
                    .background(Color.LightGray)
                    .padding(vertical = 14.dp),
                color = Color.White,
                textAlign = TextAlign.Center
            )
            // Saving writes nothing itself, because every choice was stored in the view model when
            // it was picked; it only closes the drawer.
            Text(
                "保存筛选",
                modifier = buttonModifier
                    .clickable(onClick = onClose)
                    .background(Color.Red)
                    .padding(vertical = 14.dp),
                color = Color.White,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
fun FilterSection(
    title: String,
    list: List<GoodsCategoryBean>,
    select: MutableState<Int>,
    onClick: (Int) -> Unit
) {
    // Unlike TextFilterSection, this writes select.value itself before calling onClick, so the
    // callback can read the new index. Each chip compares its index with select.value, so at most
    // one chip is dark, and an index outside the list darkens none.
    Text(title, modifier = Modifier.padding(vertical = 16.dp))
    FlowRow(mainAxisSpacing = 14.dp, crossAxisSpacing = 8.dp) {
        list.forEachIndexed { index, text ->
            var textColor = Color.Black
            var backgroundColor = Color.LightGray
            if (index == select.value) {
                textColor = Color.LightGray
                backgroundColor = Color.Black
            }
            Text(
                text.goodsCategoryName,
                modifier = Modifier
                    .background(backgroundColor, CircleShape)
                    .padding(horizontal = 14.dp, vertical = 6.dp)
                    .clickable {
                        select.value = index
                        onClick(index)
                    },
                color = textColor,
                fontSize = 13.sp
            )
        }
    }
    Divider(Modifier.padding(top = 10.dp))
}

@Composable
fun TextFilterSection(
    title: String,
    list: List<String>,
    select: Int,
    onIndexChange: (Int) -> Unit
) {
    // The selection arrives as a plain Int and the new index goes only to onIndexChange, so the
    // highlight moves only if the caller writes state that recomposes this section.
    Text(title, modifier = Modifier.padding(vertical = 16.dp))
    FlowRow(mainAxisSpacing = 14.dp, crossAxisSpacing = 8.dp) {
        list.forEachIndexed { index, text ->
            var textColor = Color.Black
            var backgroundColor = Color.LightGray
            if (index == select) {
                textColor = Color.LightGray
                backgroundColor = Color.Black
            }
            Text(
                text,
                modifier = Modifier
                    .background(backgroundColor, CircleShape)
                    .padding(horizontal = 14.dp, vertical = 6.dp)
                    .clickable { onIndexChange(index) },
                color = textColor,
                fontSize = 13.sp
            )
        }
    }
    Divider(modifier = Modifier.padding(top = 10.dp))
}

// ==================== 主界面 ====================
@Composable
fun GoodsCategoryScreen() {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so the drawer
    // and the list share it across recompositions.
    val viewModel: GoodsCategoryViewModel = viewModel()
    // Closing the filter drawer reloads the list with the chosen filters
    val scaffoldState = rememberScaffoldState(
        drawerState = rememberDrawerState(DrawerValue.Closed) {
            // The confirm callback always returns true, so no drawer transition is vetoed; each
            // change it reports toward Closed calls triggerRefresh.
            if (it == DrawerValue.Closed) {
                viewModel.triggerRefresh()
            }
            true
        }
    )
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Remembered without keys, the callbacks are built once and keep the first context, scope and
    // scaffoldState, which stay the same for this composition.
    val uiParams = remember {
        GoodsScreenCallbacks(
            onSearch = { SearchActivity.openSearch(context) },
            onDrawer = { scope.launch { scaffoldState.drawerState.open() } },
            onCommodityClick = {
                GoodsDetailsActivity.launchFromContext(context, it.storeId, it.goodsId)
            },
        )
    }

    // Rtl makes the Scaffold place its drawer on the right; the list inside is switched back to
    // Ltr.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Scaffold(
            scaffoldState = scaffoldState,
            drawerContent = {
                FilterDrawerContent(this, viewModel, onClose = {
                    scope.launch { scaffoldState.drawerState.close() }
                })
            },
            content = {
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    GoodsList(viewModel, uiParams)
                }
            }
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GoodsList(vm: GoodsCategoryViewModel, uiParams: GoodsScreenCallbacks) {
    // 关键：collectAsLazyPagingItems 需要在 Composable 中调用
    val pagingItems = vm.goodsPagingData.collectAsLazyPagingItems()

    // The spinner follows the refresh load state of pagingItems, whatever started the load.
    // Pulling down calls pagingItems.refresh() directly, without going through the view model.
    SwipeRefresh(
        state = rememberSwipeRefreshState(pagingItems.loadState.refresh is LoadState.Loading),
        onRefresh = { pagingItems.refresh() },
    ) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Fixed keys keep the search row, header and footer identified across reloads.
            item(key = "搜索") {
                // 顶部搜索框
                SearchBar(
                    modifier = Modifier.fillMaxWidth(),
                    title = "搜索商品",
                    onSearch = uiParams.onSearch

                )
            }
            // The sticky header pins the title, filter link and both tab rows while the goods
            // scroll beneath.
            stickyHeader(key = "分类") {
                Box(
                    modifier = Modifier
                        .fillParentMaxWidth()
                        .height(60.dp)
                        .padding(horizontal = TabPadding)
                        .background(Color.White)
                ) {
                    // filterIndex 0 or any unlisted value gives the "all" title; 1 and 2 give the
                    // titles of the drawer's matching chips.
                    val title = when (vm.filterIndex.value) {
                        1 -> "成衣商品"
                        2 -> "定制商品"
                        else -> "全部商品"
                    }
                    Text(text = title, modifier = Modifier.align(Alignment.CenterStart))
                    Text(
                        text = "筛选",
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .clickable { uiParams.onDrawer() },
                        color = Color.Red
                    )
                }

                // Sharing vm.categoryIndex with the drawer's first-level FilterSection means a
                // choice made in either place is highlighted in both.
                CategoryTabs(
                    modifier = Modifier.fillParentMaxWidth(),
                    tabs = vm.categories,
                    selectedIndex = vm.categoryIndex,
                    onTabClick = {
                        vm.apply {
                            subCategories.value = it.categoryVOList
                            keyword = it.goodsCategoryId
                            subCategoryIndex.value = 0
                            searchText = ""
                            triggerRefresh()
                        }
                    }
                )
                // The second tab row exists only while subCategories is non-null, and it shares
                // subCategoryIndex with the drawer's second-level section.
                vm.subCategories.value?.also {
                    CategoryTabs(
                        modifier = Modifier.fillParentMaxWidth(),
                        tabs = it, selectedIndex = vm.subCategoryIndex,
                        onTabClick = {
                            vm.apply {
                                searchText = it.goodsCategoryId
                                triggerRefresh()
                            }
                        }
                    )
                }

                Spacer(Modifier.height(10.dp))
            }

            // With zero items a row stays below the tabs, or the goods did not show once loaded;
            // its text shows only after a refresh has finished successfully.
            if (pagingItems.itemCount == 0) {
                // During the first load the count is 0 and refresh is Loading, so this row is
                // blank; the message shows once refresh ends with no items, and nothing shows
                // while refresh is in Error.
                item { if (pagingItems.loadState.refresh is LoadState.NotLoading) Text("暂无商品") }
            }

            // 使用 Paging 数据
            gridItems(pagingItems.itemCount, TabPadding) { index ->
                val item = pagingItems[index] ?: return@gridItems
                GoodsListItem(item) { uiParams.onCommodityClick(item) }
            }
            //底部加载进度Item
            item(key = "底部") {
                // The footer is always present but shows the progress indicator only while the
                // next page is appending.
                if (pagingItems.loadState.append is LoadState.Loading)
                    Box(
                        modifier = Modifier.fillParentMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(modifier = Modifier.padding(vertical = 10.dp))
                    }
            }
        }
    }
}
