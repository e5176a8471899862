/*
 * Holds three composable lambdas as single instances inside an object, so every use shares the
 * same value. One fills a lazy list row with a centered message, one draws nothing, and one draws
 * a given label as white text on a red rounded background. They share no state; the first reads
 * its text color from UserAppTheme each time it composes.
 */
package com.solvirio.and_user.module.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solvirio.and_user.ui.UserAppTheme

internal object ComposableSingletonsHomeUIKt {
    // Placeholder item shown when the selected category has no goods
    val lambda1: @Composable (LazyItemScope.() -> Unit) = {
        Text(
            text = "\u8be5\u54c1\u7c7b\u6682\u65e0\u5546\u54c1",
            modifier = Modifier
                .padding(vertical = 40.dp)
                .fillParentMaxWidth(),
            color = UserAppTheme.colors.tipsColor,
            fontSize = 15.sp, textAlign = TextAlign.Center
        )
    }

    /**
     * The body is empty, so calling it adds nothing to the layout.
     */
    val lambda2: @Composable (() -> Unit) = { }

    /**
     * Padding is applied before background, so the 1dp horizontal strip on each side stays outside
     * the red shape and is left uncolored.
     */
    val lambda3: @Composable (String) -> Unit = { tab ->
        Text(
            text = tab,
            modifier = Modifier
                .padding(horizontal = 1.dp)
                .fillMaxSize()
                .background(Color.Red, RoundedCornerShape(5.dp)),
            color = Color.White,
            fontSize = 11.sp, textAlign = TextAlign.Center
        )
    }

}
