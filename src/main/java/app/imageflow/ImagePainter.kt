/*
 * Turns an image URL into a Compose Painter. rememberImagePainter builds one FlowImageRequest per
 * URL, clears it when the URL changes or the caller leaves composition, and collects its target's
 * state. Success yields the loaded BitmapPainter, and any other state yields a ShimmerPainter over
 * a placeholder vector whose alpha pulses. An empty URL skips loading and returns a shimmer at its
 * default alpha.
 */
package app.imageflow

import android.graphics.Bitmap
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import com.bumptech.glide.RequestBuilder
import com.solvirio.and_user.R

/**
 * This is cached at file level rather than in composition, so after the first load every later
 * call returns the same vector.
 */
private var placeholderPainter: ImageVector? = null

@Composable
private fun rememberPlaceholderPainter(): ImageVector {
    placeholderPainter?.let { return it }
    val painter = ImageVector.vectorResource(R.drawable.ic_logo_meidaquan)
    return painter.also { placeholderPainter = it }
}

@Composable
private fun rememberLoadingPainter(): ShimmerPainter {
    val holderPainter = rememberPlaceholderPainter()
    return ShimmerPainter(rememberVectorPainter(holderPainter))
}

@Composable
fun rememberImagePainter(
    imgUrl: String,
    size: Dp? = null,
    transform: (RequestBuilder<Bitmap>.() -> RequestBuilder<Bitmap>)? = null,
): Painter {
    if (imgUrl.isEmpty()) return rememberLoadingPainter()
    val context = LocalContext.current
    val density =  LocalDensity.current
    // The request is keyed only on imgUrl, so a new one is made only when the URL changes. Size is
    // converted to pixels with the current density; for example, 48.dp at density 2 becomes 96 px.
    val scope = remember(imgUrl) {
        val sizePx = if (size == null) null else with(density) { size.roundToPx() }
        FlowImageRequest(context, imgUrl, sizePx, transform)
    }

    // This effect uses the same key, so the old request is cleared when imgUrl changes or this
    // leaves composition.
    DisposableEffect(imgUrl) { ClearOnDispose(scope) }
    return when (val state = scope.target.state.collectAsState().value) {
        is ImageState.Success -> state.imageBitmap
        else -> {
            val holderPainter = rememberVectorPainter(rememberPlaceholderPainter())
            remember { ShimmerPainter(holderPainter) }.also {
                val transition = rememberInfiniteTransition()
                // Alpha animates from 0.4 to 1.0 over 1000 ms, set by KeyframesInit, and then runs
                // back again. Reading .value here makes this composable recompose on each
                // animation frame.
                it.alpha = transition.animateFloat(
                    initialValue = 0.4f,
                    targetValue = 1.0f,
                    animationSpec = infiniteRepeatable(keyframes(KeyframesInit::invoke), RepeatMode.Reverse)
                ).value
            }
        }
    }
}
