/*
 * Drawer callback that writes the chosen shop-type index straight into the view model's
 * goodsShopType state.
 */
package com.solvirio.and_user.module.goods.fragment

import com.solvirio.and_user.module.goods.presenter.GoodsCategoryViewModel

internal class DrawerTypeSelected(private val vm: GoodsCategoryViewModel) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        vm.goodsShopType.value = index
    }
}
