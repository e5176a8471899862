/*
 * Draws one banner page as a composable function object. It looks up the banner at a fixed index
 * and shows its image from a URL, filling and cropping to its bounds.
 */
package com.solvirio.and_user.module.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.solvirio.and_user.bean.BannerBean
import app.imageflow.rememberImagePainter as painterByUrl

internal class BannerItemImage(
    private val imageList: List<BannerBean>,
    private val page: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // As with BannerItemClick, page must be a valid index into imageList.
        val img = imageList[page].img
        // Crop scales the image to cover the whole area and cuts off the overflow, so every banner
        // fills the slot whatever its aspect ratio.
        Image(
            painter = painterByUrl(img, height = 150.dp),
            contentDescription = null,
            Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    }
}
