/*
 * Constraint block that links a composable's top and bottom to the image's, centring it vertically
 * within the image height, and pins its end to the parent end.
 */
package com.solvirio.and_user.module.store.activity

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainImageSpan(private val img: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            top.linkTo(img.top)
            bottom.linkTo(img.bottom)
            end.linkTo(parent.end)
        }
    }
}
