/*
 * Supplies ready-made lazy-list item bodies for the cart screen: an empty-cart picture with a
 * centred hint message, and a fixed 20 dp horizontal gap.
 */
package app.cart.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.solvirio.and_user.R
import app.imageflow.ShimmerDefaults as ColorPalette

object CartComposables {
    /**
     * Needs the LazyItemScope receiver because fillParentMaxWidth sizes the image and text to the
     * list's width, so call it only inside a lazy item block.
     */
    val emptyMessage: @Composable LazyItemScope.() -> Unit = {
        Image(
            modifier = Modifier.fillParentMaxWidth(),
            painter = painterResource(id = R.drawable.ic_empty_cart),
            contentDescription = null,
        )
        Text(
            modifier = Modifier.fillParentMaxWidth(),
            text = "购物车是空的\n快去定制属于你的专属服装吧！",
            color = ColorPalette.instance().hintColor,
            textAlign = TextAlign.Center,
        )
    }

    /**
     * Only the width is set, so the gap separates items laid out side by side.
     */
    val spacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.width(20.dp))
    }
}
