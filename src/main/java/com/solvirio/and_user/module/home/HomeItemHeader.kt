/*
 * Builds the top of the home list: a search title bar, then a banner once home data exists. Taps
 * on both are forwarded to callbacks in the home UI parameters.
 */
package com.solvirio.and_user.module.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier

import com.solvirio.and_user.module.home.presenter.HomeViewModel

internal class HomeItemHeader(
    private val vm: HomeViewModel,
    private val uiParams: HomeUIParams
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        with(item) {
            // The third argument is true only when msgCount is above zero. Collecting cityFlow as
            // state makes this header recompose whenever the city changes.
            SearchTitle(
                Modifier.fillParentMaxWidth(),
                "搜索商品，定制、成衣全都有", vm.msgCount > 0,
                vm.cityFlow.collectAsState().value,
                uiParams.onCitySelect,
                uiParams.onMessage,
                uiParams.onSearch
            )
            // While homeData is null, only the search bar is shown.
            vm.homeData?.let {
                Banner(Modifier.fillParentMaxWidth(), it.bannerList, uiParams.onBannerClick)
            }
        }
    }
}
