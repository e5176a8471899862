/*
 * Click handler for one row of a string list that reports the row's fixed index to onIndexChange.
 */
package com.solvirio.and_user.module.goods.fragment

internal class DrawerStringListItemClick(
    private val onIndexChange: (Int) -> Unit,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        this.onIndexChange.invoke(this.index)
    }
}
