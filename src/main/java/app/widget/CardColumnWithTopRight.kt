package app.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.imageflow.AppTheme

/**
 * A section header: the title at the start and a tappable "[topRightText] >" at the end.
 */
@Composable
fun CardColumnWithTopRight(
    title: String,
    topRightText: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Box(
        modifier
            .height(40.dp)
            .fillMaxWidth()
            .padding(horizontal = AppTheme.dimens.horizontalPadding)
    ) {
        Text(title, Modifier.align(Alignment.CenterStart))
        Text(
            "$topRightText >",
            Modifier.align(Alignment.CenterEnd).clickable(onClick = onClick),
            color = AppTheme.colors.subText,
            fontSize = 13.sp
        )
    }
}
