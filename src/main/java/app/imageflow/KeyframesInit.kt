/*
 * Sets a float keyframes animation to last 1000 ms and adds no intermediate keyframes.
 */
package app.imageflow

import androidx.compose.animation.core.KeyframesSpec

internal object KeyframesInit {
    operator fun invoke(config: KeyframesSpec.KeyframesSpecConfig<Float>) {
        with(config) { durationMillis = 1000 }
    }
}
