/*
 * Draws a 56dp-high top bar with a back arrow at the start and a fixed title in the middle.
 * Tapping the arrow calls onBack. The arrow and the title are aligned separately inside one Box,
 * so neither one's position depends on the other.
 */
package com.solvirio.and_user.module.store.activity

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun TopBarContent(onBack: () -> Unit,) {
    Box(
        Modifier
            .fillMaxWidth()
            .height(56.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Padding comes before clickable in the modifier chain, so only the icon itself takes
        // taps, not the 8dp ring around it.
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(8.dp)
                .clickable(onClick = onBack)
        )
        // The padded box is centred, so the 6dp start padding moves the text about 3dp toward the
        // end of true centre.
        Text(
            modifier = Modifier
                .padding(start = 6.dp)
                .align(Alignment.Center), text = "199活动区"
        )
    }
}
