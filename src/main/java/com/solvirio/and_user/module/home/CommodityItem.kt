/*
 * Renders the paged goods entry at a given index and pairs it with a click handler bound to that
 * item.
 */
package com.solvirio.and_user.module.home

import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems

import com.solvirio.and_user.bean.GoodsBean

internal class CommodityItem(
    private val pagingItems: LazyPagingItems<GoodsBean>,
    private val uiParams: HomeUIParams
) : @Composable (Int) -> Unit {
    @Composable
    override fun invoke(index: Int) {
        // When the state's value is null, nothing is drawn for this slot.
        pagingItems.getAsState(index).value?.let {
            Commodity(it, CommodityClick(uiParams, it))
        }
    }
}
