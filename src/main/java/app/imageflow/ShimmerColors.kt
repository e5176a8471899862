package app.imageflow

import androidx.compose.ui.graphics.Color

/**
 * Holds three shimmer colours. ShimmerDefaults keeps one shared instance.
 */
internal class ShimmerColors(
    val colorStart: Color = Color(4294375166L),
    val colorMid: Color = Color(0xFF919191),
    val colorEnd: Color = Color(0xFFBCBCBC)
)
