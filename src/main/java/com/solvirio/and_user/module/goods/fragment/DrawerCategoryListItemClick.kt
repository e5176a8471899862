/*
 * Click handler for one drawer category row: it writes its index into the shared selection first,
 * then reports that index, so onClick sees the new selection.
 */
package com.solvirio.and_user.module.goods.fragment

import androidx.compose.runtime.MutableState

internal class DrawerCategoryListItemClick(
    private val select: MutableState<Int>,
    private val index: Int,
    private val onClick: (Int) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        select.value = this.index
        this.onClick.invoke(this.index)
    }
}
