/*
 * Pins an element to the parent's top, stretching its width from c's end to the parent's end, so
 * it forms the right cell.
 */
package com.solvirio.and_user.module.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal fun ServiceTrailingConstraint(c: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    width = Dimension.fillToConstraints
    start.linkTo(c.end)
    top.linkTo(parent.top)
    end.linkTo(parent.end)
}
