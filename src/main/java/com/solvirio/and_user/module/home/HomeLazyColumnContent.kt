/*
 * Builds the home screen as one scrolling list: a header, then the service row, then a sticky
 * header that stays pinned while the items below it scroll, then the paged goods, and a footer
 * last.
 */
package com.solvirio.and_user.module.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.solvirio.and_user.bean.GoodsBean
import com.solvirio.and_user.module.home.presenter.HomeViewModel
import com.solvirio.and_user.ui.common.fixed2

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun HomeLazyColumnContent(
    pagingItems: LazyPagingItems<GoodsBean>,
    vm: HomeViewModel,
    uiParams: HomeUIParams
) {
    LazyColumn {
        item { HomeHeaderItem(vm, uiParams) }
        item { HomeServiceItem(uiParams) }
        stickyHeader { HomeStickyHeader(vm) }

        // When no goods are loaded, an empty placeholder sits between the sticky header and the
        // footer, and the footer item is still added.
        if (pagingItems.itemCount == 0) {
            item { HomeEmptyItem() }
        }

        fixed2(
            pagingItems.itemCount,
            paddingHorizontal
        ) {
            HomeCommodityItems(pagingItems, uiParams)
        }

        item {
            HomeFooterItem(pagingItems)
        }
    }
}
