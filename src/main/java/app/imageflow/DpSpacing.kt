/*
 * Holds one spacing value, 16 dp by default, which two more getters also return.
 */
package app.imageflow

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class DpSpacing(val spacing: Dp = 16.dp) {
    val horizontal get() = spacing
    val horizontalPadding get() = spacing
}
