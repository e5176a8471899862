/*
 * Drawer reset action: it calls the view model's reset and then the supplied close callback, so
 * the drawer closes only after reset returns.
 */
package com.solvirio.and_user.module.goods.fragment

import com.solvirio.and_user.module.goods.presenter.GoodsCategoryViewModel

internal class DrawerReset(
    private val vm: GoodsCategoryViewModel,
    private val onClose: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        this.vm.reset()
        this.onClose.invoke()
    }
}
