/*
 * Composable header item for the category screen's lazy list that shows a full-width search title
 * whose message and search actions come from the shared UI parameters.
 */
package com.solvirio.and_user.module.goods.fragment

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.solvirio.and_user.module.home.SearchTitle

internal class GoodsCategoryUISearchHeader(private val uiParams: CategoryUIParams) {
    @Composable
    operator fun invoke(item: LazyItemScope): Unit {
        // Both callbacks are read from uiParams each time this composes, so the caller decides
        // what message and search do.
        SearchTitle(
            Modifier.fillMaxWidth(),
            "\u641c\u7d22\u5546\u54c1",
            onMessage = this.uiParams.onMessage,
            onSearch = this.uiParams.onSearch,
        )
        return
    }
}
