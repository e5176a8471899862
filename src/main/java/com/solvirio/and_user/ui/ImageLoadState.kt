/*
 * Models the stages of an image load: idle, in progress with a progress value, a decoded bitmap,
 * or a failure carrying any data.
 */
package com.solvirio.and_user.ui

import androidx.compose.ui.graphics.ImageBitmap

sealed class ImageLoadState {
    object None : ImageLoadState()
    class Loading(val progress: Float) : ImageLoadState()
    class Success(val imageBitmap: ImageBitmap) : ImageLoadState()
    class Failure(val data:Any?) : ImageLoadState()
}
