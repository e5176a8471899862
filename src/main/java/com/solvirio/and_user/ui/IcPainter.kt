/*
 * Draws a placeholder: a light-gray rectangle at the current alpha, with the wrapped painter
 * tinted dark gray, scaled to half the canvas width and centered. The layout is worked out on the
 * first draw from the canvas size and then reused.
 */
package com.solvirio.and_user.ui

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

internal class IcPainter(private val iv:Painter):Painter(){
    var alpha = 1f
    private var left = 0f
    private var top = 0f

    override val intrinsicSize: Size
        get() = Size.Unspecified

    private var childSize = Size(580f, 148f)

    // Scales the child to half the available width and centers it, once.
    private fun init(drawScope: DrawScope) {
        // Because left stays 0 until set, later draws keep the first layout even if the size
        // changes. For example, a width of 1000 scales 580x148 by 1000/1160 to 500x127.6, giving
        // left 250.
        if(left > 0f)return
        childSize *= drawScope.size.width / (childSize.width * 2)
        left = (drawScope.size.width - childSize.width) / 2
        top = (drawScope.size.height - childSize.height) / 2
    }

    override fun DrawScope.onDraw() {
        init(this)
        drawRect(color = Color.LightGray, alpha = alpha)
        drawContext.transform.translate(left,top)
        with(iv){
            draw(childSize,alpha = alpha, colorFilter = ColorFilter.tint(Color.DarkGray))
        }
        drawContext.transform.translate(-left, -top)
    }
}
