/*
 * Pins the num element to the parent's end, inset by paddingHorizontal, with its bottom level with
 * the image's bottom. No start link is set.
 */
package com.solvirio.and_user.module.cart

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class NumConstraint(
    private val image: ConstrainedLayoutReference
) : ConstrainScope.() -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {

        constrainScope.end.linkTo(constrainScope.parent.end, margin = paddingHorizontal)
        constrainScope.bottom.linkTo(image.bottom)
    }
}
