/*
 * Shows one of four goods screens, picked by the "title" string extra that the companion launchers
 * set. onCreate reads that extra and uses it as both the top-bar text and the selector in a when
 * block. The choice is the category screen, a tab-filtered ornaments list or a sorted list. Both
 * list blocks use the activity's BrowseGoodsViewModel and feed its paging flow into a
 * swipe-to-refresh list. That list ends in a loading footer, and a tap on an item opens the goods
 * details page.
 */
package com.solvirio.and_user.module.goods.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.goods.presenter.BrowseGoodsViewModel
import app.goods.ui.GoodsCategoryScreen
import app.home.ui.GoodsCategoryTabs
import app.home.ui.GoodsListItem
import app.imageflow.AppTheme
import app.imageflow.TopAppBar
import app.grid.gridItems
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

/**
 * @description 商品模块的页面（分类；淘饰品；新品；热销）
 */
class BrowseGoodsActivity : ComponentActivity() {

    /**
     * Each launcher starts this activity with only the title extra, and the title text must
     * exactly match a branch in onCreate's when block or no content is chosen.
     */
    companion object {
        //商品分类
        fun startGoodsCategory(context: Context) {
            context.startActivity(Intent(context, BrowseGoodsActivity::class.java)
                .putExtra("title", "商品分类")
            )
        }

        //淘饰品
        fun startAccessories(context: Context) {
            context.startActivity(Intent(context, BrowseGoodsActivity::class.java)
                .putExtra("title", "淘饰品")
            )
        }

        //新品尖货
        fun startNewArrivals(context: Context) {
            context.startActivity(Intent(context, BrowseGoodsActivity::class.java)
                .putExtra("title", "新品尖货")
            )
        }

        //热销榜
        fun startHotRanking(context: Context) {
            context.startActivity(Intent(context, BrowseGoodsActivity::class.java)
                .putExtra("title", "热销榜")
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is missing, the title falls back to the category screen; any other unknown
        // title matches no branch and leaves only the top bar.
        val title = intent.getStringExtra("title") ?: "商品分类"
        setContent {
            AppTheme {
                Scaffold(
                    topBar = {
                        TopAppBar(title, Color.White, Color.Black) {
                            // The top bar's back action closes this activity.
                            finish()
                        }
                    }
                ) {
                    when (title) {
                        "商品分类" -> {
                            GoodsCategoryScreen()
                        }

                        "淘饰品" -> {
                            allGoodsContent()
                        }

                        "新品尖货" -> {
                            // New arrivals pass 4 and the hot ranking passes 3 as the view model's
                            // orderByState.
                            sortedGoodsContent(4)
                        }

                        "热销榜" -> {
                            sortedGoodsContent(3)
                        }

                    }
                }
            }
        }
    }

    /**
     * 排序的商品列表内容块
     */
    @Composable
    private fun sortedGoodsContent(orderBy: Int) {
        // viewModel() here is scoped to this activity, so every recomposition gets the same
        // instance.
        val vm = viewModel<BrowseGoodsViewModel>()
        // remember without keys runs this block only on the first composition, so orderByState is
        // set once and not on every recomposition; the returned vm is not used.
        remember {
            //更新，以排序的方式展示商品
            vm.orderByState.value = orderBy
            return@remember vm
        }
        // The paging refresh state drives the pull indicator, and onRefresh reloads from the first
        // page.
        val goods = vm.goodsFlow.collectAsLazyPagingItems()
        SwipeRefresh(
            state = rememberSwipeRefreshState(goods.loadState.refresh is LoadState.Loading),
            onRefresh = { goods.refresh() },
            modifier = Modifier.fillMaxSize()
        ) {
            // With zero items nothing is drawn inside SwipeRefresh, the footer included.
            if (goods.itemCount > 0) {
                LazyColumn {
                    gridItems(goods.itemCount, 10.dp) { index ->
                        val item = goods[index]
                        // An index that is not loaded yet gives null, and that slot draws nothing.
                        item?.let {
                            GoodsListItem(item) {
                                // A tap passes the item's store id and goods id to the details
                                // screen.
                                GoodsDetailsActivity.launchFromActivity(
                                    this@BrowseGoodsActivity,
                                    item.storeId,
                                    item.goodsId
                                )
                            }
                        }
                    }

                    // The footer goes after all items so it sits at the end of the list.
                    addFooter(goods)
                }
            }
        }
    }

    /**
     * 所有淘饰品商品列表内容块
     */
    @Composable
    private fun allGoodsContent() {
        val vm = viewModel<BrowseGoodsViewModel>()

        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // The tabs are built from ornamentsCategories, and picking one writes its
            // goodsCategoryId into categoryIdState.
            GoodsCategoryTabs(
                Modifier.fillMaxWidth(),
                vm.ornamentsCategories
            ) {
                vm.categoryIdState.value = it.goodsCategoryId
            }
            // This block reads ornamentsFlow, not goodsFlow, so the sorted list and this list use
            // separate flows.
            val goods = vm.ornamentsFlow.collectAsLazyPagingItems()
            // weight(1f) makes the list take the column height left below the tabs.
            SwipeRefresh(
                state = rememberSwipeRefreshState(goods.loadState.refresh is LoadState.Loading),
                onRefresh = { goods.refresh() },
                modifier = Modifier.fillMaxWidth().weight(1f)
            ) {
                if (goods.itemCount > 0) {
                    LazyColumn {
                        gridItems(goods.itemCount, 10.dp) { index ->
                            val item = goods[index]
                            item?.let {
                                GoodsListItem(item) {
                                    GoodsDetailsActivity.launchFromActivity(
                                        this@BrowseGoodsActivity,
                                        item.storeId,
                                        item.goodsId
                                    )
                                }
                            }
                        }

                        addFooter(goods)
                    }
                }
            }
        }
    }

    /**
     * Adds one item with a fixed key; it shows a centred spinner only while the next page is
     * loading and is otherwise empty.
     */
    private fun LazyListScope.addFooter(goods: LazyPagingItems<*>) {
        item(key = "底部") {
            if (goods.loadState.append is LoadState.Loading) {
                Box(
                    modifier = Modifier.fillParentMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.padding(vertical = 10.dp)
                    )
                }
            }
        }
    }
}
