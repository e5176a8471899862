package app.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.imageflow.AppTheme

/**
 * The dark member card of the distribution area; an active member's card is drawn in gold.
 */
@Composable
fun DistributionBox(
    modifier: Modifier = Modifier,
    interactionEnabled: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    val colors = if (interactionEnabled) listOf(Color(0xFFB8925A), Color(0xFF7A5A2E))
    else listOf(Color(0xFF3C3C46), Color(0xFF202028))
    Box(
        modifier
            .padding(horizontal = AppTheme.dimens.horizontalPadding, vertical = 10.dp)
            .fillMaxWidth()
            .height(80.dp)
            .background(Brush.horizontalGradient(colors), RoundedCornerShape(8.dp)),
        content = content
    )
}
