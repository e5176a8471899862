/*
 * Stateless singleton constraint that anchors a composable to the parent's top-start corner with
 * no margins.
 */
package com.solvirio.and_user.module.store.activity

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainToParentTopStart: (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }
}
