package widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * A custom-made goods title, led by a 定制 label.
 */
@Composable
fun GoodsTitle(text: String, modifier: Modifier = Modifier, maxLines: Int = Int.MAX_VALUE) {
    val labelId = "label"
    val title = buildAnnotatedString {
        appendInlineContent(labelId, "定制")
        append(text)
    }
    val label = InlineTextContent(Placeholder(2.5.em, 1.2.em, PlaceholderVerticalAlign.TextCenter)) {
        Text(
            "定制",
            Modifier
                .background(Color(0xFFFA5B4E), RoundedCornerShape(2.dp))
                .padding(horizontal = 2.dp),
            color = Color.White,
            fontSize = 10.sp
        )
    }
    Text(title, modifier, maxLines = maxLines, inlineContent = mapOf(labelId to label))
}
