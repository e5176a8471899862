/*
 * Starts a Glide bitmap load into a new FlowCustomTarget as soon as it is constructed, and keeps
 * the request manager so clear() can release that target.
 */
package app.imageflow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

internal class FlowImageRequest(
    context: Context,
    imgUrl: String,
    sizePx: Int?,
    transform: (RequestBuilder<Bitmap>.() -> RequestBuilder<Bitmap>)?,
) {
    private val requestManager = Glide.with(context)

    @SuppressLint("CheckResult")
    val target = requestManager.asBitmap().load(imgUrl).apply {
        // A non-null sizePx asks Glide for a square sizePx by sizePx image, and the caller's
        // transform is invoked on the same builder before into() starts the load.
        sizePx?.let { override(it) }
        transform?.invoke(this)
    }.into(FlowCustomTarget())

    fun clear() {
        requestManager.clear(target)
    }
}
