/*
 * Constraint block that places a composable 10dp below the image bottom and links both its start
 * and end to the parent, which centres it horizontally across the full width.
 */
package com.solvirio.and_user.module.store.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBelowImageFullWidth(private val img: ConstrainedLayoutReference) : (ConstrainScope) -> Unit{
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            top.linkTo(img.bottom, margin = 10.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
