/*
 * Binds one goods item to the home screen's commodity click callback, giving a no-argument click
 * handler.
 */
package com.solvirio.and_user.module.home

import com.solvirio.and_user.bean.GoodsBean

internal class CommodityClick(
    private val uiParams: HomeUIParams,
    private val goodsBean: GoodsBean
) : () -> Unit {
    override fun invoke() {
        uiParams.onCommodityClick(goodsBean)
    }
}
