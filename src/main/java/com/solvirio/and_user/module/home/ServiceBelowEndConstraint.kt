/*
 * Places an element in the right column under i1: its width stretches from c's end to the parent's
 * end, with a 10dp gap below i1.
 */
package com.solvirio.and_user.module.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal fun ServiceBelowEndConstraint(c: ConstrainedLayoutReference, i1: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    width = Dimension.fillToConstraints
    start.linkTo(c.end)
    top.linkTo(i1.bottom, 10.dp)
    end.linkTo(parent.end)
}
