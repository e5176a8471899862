/*
 * Keeps two ready-made composable bodies for lazy-list items on the cart screen. The first shows
 * an empty-cart image above centred tip text, and the second adds a fixed gap. Storing them as
 * vals lets the same lambda instances be reused on each composition.
 */
package com.solvirio.and_user.module.cart

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.solvirio.and_user.R
import com.solvirio.and_user.ui.UserAppTheme

object CarFragment2ComposableSingletons {
    /**
     * fillParentMaxWidth comes from LazyItemScope, so this body only works as a lazy-list item;
     * both image and text span the list's full width.
     */
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.mipmap.icon_shopping_cart_empty),
            contentDescription = null,
            modifier = Modifier.fillParentMaxWidth()
        )

        Text(
            modifier = Modifier.fillParentMaxWidth(),
            text = "购物车是空的\n快去定制属于你的专属服装吧！",
            textAlign = TextAlign.Center,
            color = UserAppTheme.colors.tipsColor
        )
    }

    /**
     * Adds a 20 dp vertical gap as a separate list item.
     */
    val lambda2: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(20.dp))
    }
}
