/*
 * Click handler for one category tab. It marks that tab as selected in shared Compose state, then
 * reports the matching category to a callback.
 */
package com.solvirio.and_user.module.home

import androidx.compose.runtime.MutableState

import com.solvirio.and_user.bean.GoodsCategoryBean

internal class CategoryTabClick(
    private val index: Int,
    private val onTabClick: (GoodsCategoryBean) -> Unit,
    private val tabs: List<GoodsCategoryBean>,
    private val selectedTabIndex: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // Because the index is set first, the selected state is already updated when the callback
        // runs.
        selectedTabIndex.value = index
        onTabClick(tabs[index])
    }
}
