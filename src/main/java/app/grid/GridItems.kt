package app.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Lays out count cells two to a row inside a LazyColumn; spacing is the gap around and between
 * cells. A last row with one cell keeps the second half empty.
 */
fun LazyListScope.gridItems(count: Int, spacing: Dp, itemContent: @Composable (index: Int) -> Unit) {
    items((count + 1) / 2) { row ->
        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = spacing, end = spacing, bottom = spacing),
            horizontalArrangement = Arrangement.spacedBy(spacing)
        ) {
            for (index in row * 2 until row * 2 + 2) {
                Box(Modifier.weight(1f)) {
                    if (index < count) itemContent(index)
                }
            }
        }
    }
}
