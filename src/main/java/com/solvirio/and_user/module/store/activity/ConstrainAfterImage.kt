/*
 * Constraint block that places a composable beside an image reference: its top edge lines up with
 * the image top and its start sits 8dp past the image end.
 */
package com.solvirio.and_user.module.store.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainAfterImage(private val img: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            top.linkTo(img.top)
            start.linkTo(img.end, margin = 8.dp)
        }
    }
}
