/*
 * Builds the LazyColumn content for the goods category page: a caller-supplied header, a sticky
 * area for the filter and category tabs driven by the view model, the goods laid out two per row,
 * and a bottom loading row. The empty-state item is added only when the paged list holds no items.
 */
package com.solvirio.and_user.module.goods.fragment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems

import com.solvirio.and_user.bean.GoodsBean
import com.solvirio.and_user.module.goods.presenter.GoodsCategoryViewModel
import com.solvirio.and_user.ui.common.fixed2

/**
 * 商品分类列表内容：顶部项、吸顶分类区、空列表项、两列商品网格与底部加载项。
 */
internal fun GoodsCategoryLazyColumn(
    pagingItems: LazyPagingItems<GoodsBean>,
    uiParams: CategoryUIParams,
    vm: GoodsCategoryViewModel,
    headerContent: @Composable LazyItemScope.() -> Unit,
    emptyContent: @Composable LazyItemScope.() -> Unit
): LazyListScope.() -> Unit = {
    item(content = headerContent)
    stickyHeader {
        GoodsCategoryStickyHeader(vm, uiParams)
    }
    if (pagingItems.itemCount == 0) {
        // Shown while itemCount is 0, which also holds before the first page has arrived.
        item(content = emptyContent)
    }
    fixed2(pagingItems.itemCount, paddingHorizontal) { index ->
        GoodsCategoryCommodityItem(pagingItems, index, uiParams)
    }
    item {
        // Added as the last item so the spinner sits below every goods row.
        GoodsCategoryLoadingItem(pagingItems)
    }
}
