/*
 * Lazy list item that shows the service section at full parent width with horizontal padding. Taps
 * go to the service click callback in the home UI parameters.
 */
package com.solvirio.and_user.module.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class HomeItemService(
    private val uiParams: HomeUIParams
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        with(item) {
            Service(
                Modifier
                    .fillParentMaxWidth()
                    .padding(horizontal = paddingHorizontal), uiParams.onServiceClick
            )
        }
    }
}
