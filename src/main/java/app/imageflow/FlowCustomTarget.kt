/*
 * Turns a Glide bitmap load into a StateFlow of ImageState that Compose can collect. The flow
 * starts at Progress(0f). A failed load replaces it with Error carrying the failure drawable, and
 * a ready bitmap replaces it with Success wrapping a BitmapPainter.
 */
package app.imageflow

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class FlowCustomTarget: CustomTarget<Bitmap>() {
    private val mutableState: MutableStateFlow<ImageState> = MutableStateFlow(ImageState.Progress(0f))

    val state: StateFlow<ImageState> = mutableState
    /**
     * Clearing the load emits nothing, so the last state stays in the flow.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onLoadFailed(drawable: Drawable?) {
        mutableState.value = ImageState.Error(drawable)
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        mutableState.value = ImageState.Success(BitmapPainter(resource.asImageBitmap()))
    }
}
