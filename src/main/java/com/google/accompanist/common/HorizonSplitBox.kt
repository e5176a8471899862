/*
 * Lays out a row of cells that fill its height, with widths set by weights and content centred,
 * optionally separated by a faint grey line. The caller's builder fills a remembered SplitBox with
 * pairs of content and weight on each recomposition. The Row then emits one weighted Box per pair,
 * in the order they were added.
 */
package com.google.accompanist.common

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

// Open outline along the right and bottom edges only
private val SplitBoxShape = object : Shape {
    // Starting at the top-right corner and stopping at the bottom-left leaves the top and left
    // sides undrawn, so neighbouring cells show one divider between them rather than two.
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val path = Path().apply {
            moveTo(size.width, 0f)
            lineTo(size.width, size.height)
            lineTo(0f, size.height)
        }
        return Outline.Generic(path)
    }
}

@Composable
fun HorizonSplitBox(modifier: Modifier, showBorder: Boolean = true, contents: SplitBox.() -> Unit) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        val modifierFillHeight = Modifier.fillMaxHeight()
        val modifierWithBorder = if (showBorder)
            modifierFillHeight.border(width = 1.dp, color = Color.LightGray.copy(alpha = 0.5f), shape = SplitBoxShape)
        else
            modifierFillHeight

        val splitBox = remember { SplitBox(mutableListOf()) }

        // The same remembered instance is reused on every recomposition, so clearing it first
        // stops entries from earlier passes from piling up.
        splitBox.clear()

        contents.invoke(splitBox)

        splitBox.forEach {
            // RowScope weights share the width, so weights 1f and 2f give one third and two
            // thirds.
            val mod = modifierWithBorder.weight(weight = it.second)
            Box(modifier = mod, contentAlignment = Alignment.Center) {
                it.first.invoke(this)
            }
        }
    }
}
