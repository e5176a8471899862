/*
 * Holds three shimmer colours for the start, middle and end. The start colour is given as a plain
 * ARGB long and the others as hex.
 */
package app.imageflow

import androidx.compose.ui.graphics.Color

internal class ShimmerColors(
    val colorStart: Color = Color(4294375166L),
    val colorMid: Color = Color(0xFF919191),
    val colorEnd: Color = Color(0xFFBCBCBC)
) {
    // The screens name the same three colours by their role: light backgrounds, grey text, hints.
    val background get() = colorStart
    val primary get() = colorStart
    val brand001 get() = colorStart
    val backgroundGradient get() = colorStart
    val textColor get() = colorMid
    val secondary get() = colorMid
    val secondaryText get() = colorMid
    val textSecondary get() = colorMid
    val subText get() = colorMid
    val subtitle get() = colorMid
    val titleText get() = colorMid
    /**
     * Each alias is a getter that reads a constructor value, so a ShimmerColors built with other
     * colours changes all of its aliases together.
     */
    val textHint get() = colorEnd
    val hintColor get() = colorEnd
    val divider get() = colorEnd
    val highlight get() = colorEnd
}
