/*
 * Draws a bar with three sort labels and a city chip, and reports taps through onSelect. A tap on
 * a label sends its position, 0 to 2. A tap on the city chip sends 3. The selected label is
 * tracked only inside SelectStoreOrder, so the parent learns of a selection through the callback
 * alone. The city text is read from a State, so the bar redraws when that value changes.
 * SelectItem draws each label and adds a filled background when the label is selected.
 */
package com.solvirio.and_user.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Renders the bar with a fixed city and a callback that ignores every tap.
 */
@Composable
fun SelectStoreOrderPreview() {
    SelectStoreOrder(mutableStateOf("深圳")) {

    }
}

@Composable
fun SelectStoreOrder(currCity: State<String>, onSelect: (Int) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Starts at 0, so the first label is highlighted before any tap. The parent cannot reset
        // this value.
        var selectIndex by remember { mutableStateOf(0) }
        // The forEachIndexed position is the value sent to onSelect, so tapping the third label
        // sends 2.
        listOf(
            "综合排序",
            "销量最高",
            "距离最近"
        ).forEachIndexed { index, s ->
            Box(
                Modifier.weight(1f).fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                // The clickable comes after the size modifiers, so the tap area matches the item's
                // own box (at least 74×24 dp) rather than the whole weighted cell.
                SelectItem(
                    s,
                    Modifier
                        .defaultMinSize(minWidth = 74.dp, minHeight = 24.dp)
                        .align(Alignment.Center)
                        .clickable { onSelect(index); selectIndex = index },
                    selectIndex == index
                )
            }
        }
        // With weights 1, 1, 1 and 0.8, the city cell gets 0.8/3.8, about 21% of the row width.
        Box(
            Modifier.weight(0.8f).fillMaxHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            Row(Modifier
                .defaultMinSize(minWidth = 74.dp, minHeight = 24.dp)
                .align(Alignment.Center)
                .clickable { onSelect(3);}, horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically) {
                Text(
                    currCity.value,
                    Modifier.align(Alignment.CenterVertically),
                    fontSize = 12.sp
                )
                // The null content description leaves the icon without a spoken label.
                Icon(
                    Icons.Outlined.LocationOn, null, modifier = Modifier
                        .size(14.dp)
                        .align(Alignment.CenterVertically)
                )
            }
        }
    }
}

@Composable
private fun SelectItem(text: String, modifier: Modifier, isSelect: Boolean) {
    // On a 74×24 dp item, CircleShape rounds the short ends fully, which gives a pill-shaped
    // highlight.
    Row(
        modifier = if (isSelect) modifier.background(
            MaterialTheme.colors.primary,
            CircleShape
        ) else modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = if (isSelect) Color.White else Color.Black,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
    }
}
