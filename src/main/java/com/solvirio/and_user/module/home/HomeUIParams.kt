/*
 * Bundles the home screen's click callbacks into one object; the banner, commodity and service
 * callbacks receive the clicked item or its string.
 */
package com.solvirio.and_user.module.home

import com.solvirio.and_user.bean.BannerBean
import com.solvirio.and_user.bean.GoodsBean

class HomeUIParams(
    val onMessage: () -> Unit,
    val onSearch: () -> Unit,
    val onCitySelect: () -> Unit,
    val onBannerClick: (BannerBean) -> Unit,
    val onCommodityClick: (GoodsBean) -> Unit,
    val onServiceClick: (String) -> Unit
)
