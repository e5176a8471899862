/*
 * Constraint lambda that places an element to the right of the given checkbox, with
 * paddingHorizontal between them, and aligns it with the parent's top.
 */
package com.solvirio.and_user.module.cart

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class CheckboxEndConstraint(private val checkbox: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {

    override fun invoke(constrain: ConstrainScope) {
        constrain.apply {
            start.linkTo(checkbox.end, paddingHorizontal)
            top.linkTo(parent.top)
        }
    }

}
