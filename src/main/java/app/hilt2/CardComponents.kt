/*
 * Compose building blocks for card headers and rows that share one pink vertical gradient.
 * Container draws a 60dp full-width strip and runs the caller's content in its BoxScope. With
 * isUserBg it lays that content over a stretched drawable image; otherwise it paints the gradient
 * with rounded top corners. ClickableLabel shows pill-shaped tappable text on the gradient.
 * TitleSubtitleRow puts a title at the start and a tappable subtitle with an arrow at the end, and
 * takes its padding and colours from AppTheme.
 */
package app.hilt2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.imageflow.AppTheme
import com.solvirio.and_user.R

// Background gradient defined once and reused across components
val backgroundGradient = Brush.verticalGradient(
    colors = listOf(Color(0xFFFB6C87), Color(0xFFFC5266))
)

@Composable
fun Container(
    modifier: Modifier = Modifier,
    isUserBg: Boolean = false,
    content: @Composable BoxScope.() -> Unit
) {
    // The two branches differ in where padding goes: the image branch pads only the inner content
    // box, so the picture reaches both edges.
    if (isUserBg)
    {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(60.dp),
        ) {
            // The image comes before the content box, so it is drawn underneath; FillBounds
            // stretches it to 60dp high without keeping its aspect ratio.
            Image(
                painter = painterResource(id = R.drawable.balloons),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            // The caller's modifier applies only to the outer box, so this inner box alone insets
            // the content.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = AppTheme.dimens.horizontalPadding),
                content = content
            )
        }
    }
    else
    {
        // Padding comes before background, so the gradient is painted inside the padding and stays
        // inset from the screen edges.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(horizontal = AppTheme.dimens.horizontalPadding)
                .background(backgroundGradient, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)),
            content = content
        )
    }
}

@Preview
@Composable
fun Preview()
{
    AlertDialog(
        onDismissRequest = {},
        buttons = {
            TextButton ({})
            {
                Text("")
            }
        },
        backgroundColor = Color.Transparent
    )
}

@Composable
fun ClickableLabel(

    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
)
{
    // The Surface clips its child to CircleShape, which turns the rectangular gradient behind the
    // text into a pill with a 4dp shadow.
    Surface(
        modifier = modifier,
        shape = CircleShape,
        elevation = 4.dp
    )
    {
        // Clickable comes first, so the whole padded area, 12dp on each side and 6dp above and
        // below the text, responds to taps.
        Text(
        text = text,
        modifier = Modifier
            .clickable(onClick = onClick)
            .background(backgroundGradient)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = Color.White,
        fontSize = 13.sp
        )
    }
}

@Composable
fun TitleSubtitleRow(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .padding(horizontal = AppTheme.dimens.horizontalPadding)
    ) {
        Text(
            text = title,
            modifier = Modifier.align(Alignment.CenterStart)
        )
        // Only this end group is clickable, so tapping the title does nothing.
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .clickable(onClick = onClick)
        ) {
            Text(
                text = subtitle,
                modifier = Modifier.align(Alignment.CenterVertically),
                color = AppTheme.colors.secondaryText,
                fontSize = 12.sp
            )
            // A height of 40dp matches the row, so the arrow stretches the tap target over the
            // full row height.
            Icon(
                imageVector = Icons.Default.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.size(20.dp, 40.dp),
                tint = AppTheme.colors.secondaryText
            )
        }
    }
}
