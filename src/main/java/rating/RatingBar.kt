/*
 * Draws a centered horizontal row of five star icons whose colors reflect a rating held in
 * remembered Compose state, starting from `star`. Because `remember` has no key, later changes to
 * `star` do not reset the rating once composed. When `onRating` is given, tapping a star sets the
 * rating to that star's position and then reports it. Without a callback, the stars take no clicks
 * and the rating never changes.
 */
package rating

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Star
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ratingBar(
    modifier: Modifier = Modifier,
    star: Int = 5,
    starSize: Dp = 14.dp,
    padding: Dp = 0.dp,
    onRating: ((Int) -> Unit)? = null
) {
    // State
    var rating by remember { mutableStateOf(star) }

    // Apply ui
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // The row always has five icons; `star` only sets how many start lit, so `star = 7` lights
        // all five and `star = 0` lights none.
        val size = 5

        for(i in 1..size) {
            // Each icon is yellow when its position is at or below the rating, so a rating of 3
            // colors icons 1 to 3 yellow and icons 4 and 5 gray.
            Icon(
                imageVector = Icons.Sharp.Star,
                contentDescription = null,
                modifier = Modifier
                    .size(starSize)
                    .padding(horizontal = padding)
                    // Stars are clickable only when a callback is given
                    .then(
                        if (onRating != null) {
                            Modifier.clickable {
                                // Local state is updated before the callback runs, so the row
                                // recolors even if the caller does nothing with the value.
                                rating = i
                                onRating(i)
                            }
                        } else {
                            Modifier
                        }
                    ),
                tint = if (rating >= i) {
                    Color.Yellow
                } else {
                    Color.Gray
                }
            )
        }
    }
}
