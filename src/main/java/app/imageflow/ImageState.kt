/*
 * Represents an image load as in progress, failed with an optional drawable, or succeeded with a
 * painter.
 */
package app.imageflow

import androidx.compose.ui.graphics.painter.BitmapPainter

sealed class ImageState {
    class Progress(progress: Float): ImageState()
    class Error(val drawable: Any?): ImageState()
    class Success(val imageBitmap: BitmapPainter) : ImageState()
}
