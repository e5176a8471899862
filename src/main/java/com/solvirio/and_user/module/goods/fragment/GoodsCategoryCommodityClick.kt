/*
 * Wraps a goods item into a no-argument click handler that calls uiParams.onCommodityClick.
 */
package com.solvirio.and_user.module.goods.fragment

import com.solvirio.and_user.bean.GoodsBean

internal fun commodityClick(
    uiParams: CategoryUIParams,
    goodsBean: GoodsBean
): () -> Unit = {
    uiParams.onCommodityClick(goodsBean)
}
