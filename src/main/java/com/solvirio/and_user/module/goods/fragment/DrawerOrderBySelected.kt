/*
 * Drawer callback that stores the chosen sort option's index directly as the view model's orderBy
 * value.
 */
package com.solvirio.and_user.module.goods.fragment

import com.solvirio.and_user.module.goods.presenter.GoodsCategoryViewModel

internal class DrawerOrderBySelected(private val vm: GoodsCategoryViewModel) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        this.vm.orderBy.value = index
    }
}
