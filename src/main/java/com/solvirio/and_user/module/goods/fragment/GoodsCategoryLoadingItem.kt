/*
 * Shows a centred progress spinner at the bottom of the list, but only while the paged goods are
 * appending the next page. In every other load state it draws nothing.
 */
package com.solvirio.and_user.module.goods.fragment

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

/**
 * 加载下一页时在列表底部显示进度条。
 */
@Composable
internal fun LazyItemScope.GoodsCategoryLoadingItem(pagingItems: LazyPagingItems<GoodsBean>) {
    // Only the append state is checked, so the initial refresh load never shows this row.
    if (pagingItems.loadState.append is LoadState.Loading) {
        // fillParentMaxWidth spans the box across the LazyColumn's full width so the spinner is
        // centred in the list.
        Box(
            modifier = Modifier.fillParentMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(modifier = Modifier.padding(vertical = 10.dp))
        }
    }
}
