/*
 * Adds the paged goods to a lazy grid and hands each possibly null bean to GridItemContent along
 * with the shared click callback.
 */
package com.solvirio.and_user.module.store.activity

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.paging.compose.LazyPagingItems
import com.solvirio.and_user.bean.GoodsBean

fun LazyGridScope.GridContent(
    items: LazyPagingItems<GoodsBean>,
    onClick: (String) -> Unit,
) {
    // Every refresh state falls into the single else branch, so the grid content is the same while
    // loading, loaded or failed.
    when (items.loadState.refresh) {
        else -> {
            gridItems(items) { bean: GoodsBean? ->
                GridItemContent(bean, onClick)
            }
        }
    }
}
