package app.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * Lays the children out in rows of [columns] equal-width cells. Each row is as tall as its
 * tallest child (or [height] when given); a child sits in its cell by [horizontalArrangement],
 * centred vertically.
 */
@Composable
fun Grid(
    columns: Int,
    modifier: Modifier = Modifier,
    height: Dp = Dp.Unspecified,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    content: @Composable () -> Unit
) {
    Layout(content, modifier) { measurables, constraints ->
        val width = constraints.maxWidth
        val cellWidth = width / columns
        val placeables = measurables.map { it.measure(Constraints(maxWidth = cellWidth)) }
        val rows = placeables.chunked(columns)
        val rowHeights = rows.map { row ->
            if (height != Dp.Unspecified) height.roundToPx() else row.maxOf { it.height }
        }
        layout(width, rowHeights.sum()) {
            var y = 0
            rows.forEachIndexed { index, row ->
                row.forEachIndexed { column, placeable ->
                    val x = IntArray(1)
                    with(horizontalArrangement) { arrange(cellWidth, intArrayOf(placeable.width), layoutDirection, x) }
                    placeable.place(column * cellWidth + x[0], y + (rowHeights[index] - placeable.height) / 2)
                }
                y += rowHeights[index]
            }
        }
    }
}
