/*
 * Lazy list item that shows the category tab row across the parent's full width. Tab selections
 * reach the view model through CategorySelectAction.
 */
package com.solvirio.and_user.module.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.solvirio.and_user.module.home.presenter.HomeViewModel

internal class HomeCategoryHeader(
    private val vm: HomeViewModel
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(it: LazyItemScope) {
        // with(it) brings LazyItemScope into scope so fillParentMaxWidth, a member of that scope,
        // can be called.
        with(it) {
            CategoryTabRow(
                Modifier.fillParentMaxWidth(), vm.categoryList,
                onTabClick = CategorySelectAction(vm)
            )
        }
    }
}
