/*
 * Groups the goods screen's search, drawer and item-click handlers.
 */
package app.goods.ui

import com.solvirio.and_user.bean.GoodsBean

class GoodsScreenCallbacks(
    val onSearch: () -> Unit,
    val onDrawer: () -> Unit,
    val onCommodityClick: (GoodsBean) -> Unit
)
