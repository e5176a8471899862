/*
 * Bundles the click callbacks that HomeFragment builds and HomeScreen receives, one for each
 * home-screen action.
 */
package app.home.ui

import com.solvirio.and_user.bean.BannerBean
import com.solvirio.and_user.bean.GoodsBean

class HomeUiParams(
    val onMessage: () -> Unit,
    val onSearch: () -> Unit,
    val onCitySelect: () -> Unit,
    val onBannerClick: (bean: BannerBean) -> Unit,
    val onCommodityClick: (bean: GoodsBean) -> Unit,
    val onServiceClick: (name: String) -> Unit
)
