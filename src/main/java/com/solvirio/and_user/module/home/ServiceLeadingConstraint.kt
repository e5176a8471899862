/*
 * Pins an element to the parent's top and start, stretching its width up to c's start, so it forms
 * the left cell.
 */
package com.solvirio.and_user.module.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal fun ServiceLeadingConstraint(c: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    width = Dimension.fillToConstraints
    start.linkTo(parent.start)
    top.linkTo(parent.top)
    end.linkTo(c.start)
}
