/*
 * Groups the callbacks that the category screen calls for message, search, drawer and product
 * taps.
 */
package com.solvirio.and_user.module.goods.fragment

import com.solvirio.and_user.bean.GoodsBean

class CategoryUIParams(
    val onMessage: () -> Unit,
    val onSearch: () -> Unit,
    val onDrawer: () -> Unit,
    val onCommodityClick:(goods:GoodsBean)->Unit
)
