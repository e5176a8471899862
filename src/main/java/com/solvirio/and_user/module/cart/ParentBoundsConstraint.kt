package com.solvirio.and_user.module.cart

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins an element to the parent's start with paddingHorizontal and centres it vertically by
 * linking both top and bottom.
 */
private object ParentBoundsConstraint : (ConstrainScope) -> Unit {

    override fun invoke(constrain: ConstrainScope) {
        constrain.apply {
            start.linkTo(parent.start, paddingHorizontal)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }

}
