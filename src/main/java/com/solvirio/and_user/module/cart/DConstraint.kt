/*
 * Places the d element 6 dp below the image, starting at the image's start edge and stretching its
 * end to the parent's end.
 */
package com.solvirio.and_user.module.cart

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class DConstraint(
    private val image: ConstrainedLayoutReference
) : ConstrainScope.() -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {

        constrainScope.start.linkTo(image.start)
        constrainScope.top.linkTo(image.bottom, margin = 6.dp)
        constrainScope.end.linkTo(constrainScope.parent.end)
    }
}
