/*
 * Footer item for the paged goods list that shows a centered spinner while the next page is being
 * appended, and nothing otherwise.
 */
package com.solvirio.and_user.module.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import com.solvirio.and_user.bean.GoodsBean

internal class LoadingItem(
    private val pagingItems: LazyPagingItems<GoodsBean>
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(it: LazyItemScope) {
        with(it) {
            // Only the append state is checked, so refresh or prepend loading never shows this
            // footer, and an append error leaves it empty.
            if (pagingItems.loadState.append is LoadState.Loading) {
                Box(Modifier.fillParentMaxWidth(), contentAlignment = Alignment.Center) {
                    // The vertical padding gives the spinner 10 dp of space above and below inside
                    // the full-width box.
                    CircularProgressIndicator(
                        modifier = Modifier.padding(vertical = 10.dp)
                    )
                }
            }
        }
    }
}
