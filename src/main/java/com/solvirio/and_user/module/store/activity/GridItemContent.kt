/*
 * Renders one grid cell for a goods bean as a full-width clickable Item that reports that goods id
 * through the callback.
 */
package com.solvirio.and_user.module.store.activity

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.solvirio.and_user.bean.GoodsBean

@Composable
fun LazyGridItemScope.GridItemContent(
    bean: GoodsBean?,
    onClick: (String) -> Unit,
) {
    // A null bean renders nothing, so that grid cell stays empty.
    if (bean == null) return
    Item(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = GoodsClickAction(onClick, bean)),
        goods = bean
    )
}
