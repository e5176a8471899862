/*
 * Renders one cell of the paged goods list as a Commodity and wires its click to the category page
 * callbacks.
 */
package com.solvirio.and_user.module.goods.fragment

import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems

import com.solvirio.and_user.bean.GoodsBean
import com.solvirio.and_user.module.home.Commodity

@Composable
internal fun GoodsCategoryCommodityItem(
    pagingItems: LazyPagingItems<GoodsBean>,
    index: Int,
    uiParams: CategoryUIParams
) {
    // A null item, one not yet available at this index, renders nothing for the cell.
    val goodsBean = pagingItems.getAsState(index).value ?: return
    Commodity(goodsBean, commodityClick(uiParams, goodsBean))
}
