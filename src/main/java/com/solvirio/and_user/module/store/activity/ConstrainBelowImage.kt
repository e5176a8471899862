/*
 * Constraint block that lines a composable's bottom edge up with the image bottom and its start
 * edge with the store-name reference's start, so it stacks under that text.
 */
package com.solvirio.and_user.module.store.activity

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBelowImage(private val img: ConstrainedLayoutReference, private val storeName: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            bottom.linkTo(img.bottom)
            start.linkTo(storeName.start)
        }
    }
}
