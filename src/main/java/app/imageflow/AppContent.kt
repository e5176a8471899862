/*
 * Provides a top app bar and a theme wrapper for Compose screens. TopAppBar places a back arrow, a
 * centred title and an optional menu inside one full-width Box within the Material top bar, so
 * each is aligned to start, centre or end on its own. AppTheme wraps content in MaterialTheme,
 * using defaultColors unless another palette is passed.
 */
package app.imageflow

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Colors
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.lightColors
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

private val defaultColors = lightColors(
    primary = Color(0xFFD7BF9D)
)

/**
 * backgroundColor and color default to the enclosing MaterialTheme's primary surface and
 * on-primary colours, so they follow whichever theme wraps the call; color tints both the arrow
 * and the title.
 */
@Composable
fun TopAppBar(
    title: CharSequence,
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    color: Color = MaterialTheme.colors.onPrimary,
    menu: (@Composable BoxScope.() -> Unit)? = null,
    onBack: () -> Unit
) {
    androidx.compose.material.TopAppBar(
        backgroundColor = backgroundColor
    ) {
        Box(modifier = Modifier.fillMaxWidth().align(Alignment.CenterVertically)) {
            // The arrow fills the bar's height at 26 dp wide, and the icon itself is the tap
            // target that calls onBack.
            Icon(
                Icons.Default.ArrowBack,
                "返回上一页",
                modifier = Modifier.fillMaxHeight().width(26.dp).clickable(onClick = onBack).align(Alignment.CenterStart),
                tint = color
            )
            Text(text = title.toString(), modifier = Modifier.align(Alignment.Center), color = color)
            // Without a menu nothing sits at the end; with one, the menu content is placed 10 dp
            // in from the end edge.
            if (menu != null) {
                Box(modifier = Modifier.align(Alignment.CenterEnd).padding(end = 10.dp)) {
                    menu()
                }
            }
        }
    }
}

@Composable
fun AppTheme(
    colors: Colors = defaultColors,
    content: @Composable () -> Unit
) {
    MaterialTheme(colors, content = content)
}
