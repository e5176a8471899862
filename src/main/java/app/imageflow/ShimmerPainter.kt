package app.imageflow

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

internal class ShimmerPainter(private val painter: Painter): Painter() {
    private var offsetX: Float = 0.0f
    private var offsetY: Float = 0.0f
    var alpha: Float = 0.8f
    var startColor: Color = Color.DarkGray
    var endColor = Color.LightGray
    /**
     * Base logo area. It is rescaled once, on the first draw.
     */
    private var size: Size = Size(580f, 148f)

    override val intrinsicSize: Size
        get() = Size.Unspecified

    override fun DrawScope.onDraw() {
        updateOffsets(this)
        // Fills the whole canvas before the logo is drawn over it.
        drawRect(endColor, alpha = alpha)
        val offsetX = offsetX
        val offsetY = offsetY
        val transform = drawContext.transform
        // Shift coordinate origin to the top left corner of the shimmer area
        transform.translate(offsetX, offsetY)
        with(painter) {
            draw(
                this@ShimmerPainter.size,
                alpha = this@ShimmerPainter.alpha,
                colorFilter = ColorFilter.tint(startColor)
            )
        }
        // Set coordinate origin back to top left corner of the canvas
        transform.translate(-offsetX, -offsetY)
    }

    private fun updateOffsets(drawScope: DrawScope) {
        // Scale and offsets are fixed after the first draw that gives a positive offsetX. Later
        // canvas resizes are ignored.
        if (offsetX > 0f) return

        // Scale the shimmer area to half the canvas width
        val xOffset = drawScope.size.width / (size.width * 2)
        // For a 400x300 canvas, 400 / 1160 ≈ 0.345 scales 580x148 to about 200x51. The offsets are
        // then 100 and about 124.5.
        size = size * xOffset
        // Center shimmer in the canvas
        offsetX = (drawScope.size.width - size.width) / 2
        offsetY = (drawScope.size.height - size.height) / 2
    }
}
