/*
 * Draws a row of five star icons for a rating that can be read-only or set by tapping. The rating
 * starts from star and is kept in remembered state. When onRating is given, tapping a star stores
 * its index and then passes it to the callback.
 */
package com.solvirio.and_user.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Preview
@Composable
fun yulan() {
    Rating(Modifier.fillMaxWidth())
}

/**
 *@desc：评价组件
 */
@Composable
fun Rating(
    modifier: Modifier = Modifier,
    star: Int = 5,
    starSize: Dp = 14.dp, padding: Dp = 0.dp,
    onRating: ((rating: Int) -> Unit)? = null
) {
    // The initial star value is remembered with no key, so later changes to star are ignored.
    val stars = remember { mutableStateOf(star) }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Padding sits inside the fixed size, so a nonzero padding shrinks the drawn star.
        val size = Modifier
            .size(starSize)
            .padding(horizontal = padding)

        for (i in 1..5) {
            val starModifier = if (onRating == null) {
                size
            } else {
                // Keyed on i and onRating, so each star keeps its lambda until the callback
                // changes.
                val onClick = remember(stars, i, onRating) {
                    {
                        stars.value = i
                        onRating(i)
                    }
                }
                size.clickable(onClick = onClick)
            }

            // Each star is yellow when its index is at most the rating: star = 3 makes stars 1–3
            // yellow and 4–5 grey.
            Icon(
                imageVector = Icons.Default.Star,
                contentDescription = null,
                modifier = starModifier,
                tint = if (stars.value < i) Color.LightGray else Color.Yellow
            )
        }
    }


}
