/*
 * Click handler for one category tab: it marks its own position as the selected tab, then hands
 * that tab's category to onTabClick.
 */
package com.solvirio.and_user.module.goods.fragment

import androidx.compose.runtime.MutableState
import com.solvirio.and_user.bean.GoodsCategoryBean

internal class CategoryTabRowTabClick(
    private val index: Int,
    private val onTabClick: (GoodsCategoryBean) -> Unit,
    private val tabs: List<GoodsCategoryBean>,
    private val selectedTabIndex: MutableState<Int>,
) : Function0<Unit> {
    override fun invoke() {
        selectedTabIndex.value = this.index
        // Reads tabs by the stored position, so index must be within bounds or this throws.
        this.onTabClick.invoke(this.tabs[this.index])
    }
}
