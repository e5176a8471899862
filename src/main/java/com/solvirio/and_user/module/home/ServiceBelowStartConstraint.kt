/*
 * Places an element in the left column under i1: its width stretches from the parent's start to
 * c's start, with a 10dp gap below i1.
 */
package com.solvirio.and_user.module.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal fun ServiceBelowStartConstraint(i1: ConstrainedLayoutReference, c: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    width = Dimension.fillToConstraints
    start.linkTo(parent.start)
    top.linkTo(i1.bottom, 10.dp)
    end.linkTo(c.start)
}
