/*
 * Ties a FlowImageRequest's lifetime to a Compose effect, so disposing the effect clears the
 * request.
 */
package app.imageflow

import androidx.compose.runtime.DisposableEffectResult

internal class ClearOnDispose(private val request: FlowImageRequest) : DisposableEffectResult {
    override fun dispose() = request.clear()
}
