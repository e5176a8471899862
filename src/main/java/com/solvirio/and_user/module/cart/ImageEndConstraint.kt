/*
 * Constraint lambda that places an element between the given image and the parent's end, aligned
 * with the parent's top.
 */
package com.solvirio.and_user.module.cart

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ImageEndConstraint(private val image: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {

    override fun invoke(constrain: ConstrainScope) {
        constrain.apply {
            // fillToConstraints stretches the width across the gap between the start and end
            // links, so wide content is bounded by the parent's end.
            width = Dimension.fillToConstraints
            start.linkTo(image.end, paddingHorizontal / 2)
            end.linkTo(parent.end, paddingHorizontal)
            top.linkTo(parent.top)
        }
    }

}
