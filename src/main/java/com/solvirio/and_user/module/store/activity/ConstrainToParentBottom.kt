/*
 * Stateless singleton constraint that pins a composable to the parent bottom, horizontally centred
 * between the parent's start and end.
 */
package com.solvirio.and_user.module.store.activity

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainToParentBottom:(ConstrainScope)-> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            bottom.linkTo(parent.bottom)
            this.start.linkTo(parent.start)
            this.end.linkTo(parent.end)
        }
    }
}
