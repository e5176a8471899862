/*
 * Aligns the price element's start with the title's start and its bottom with the image's bottom,
 * so it sits in the title's column at the image's lower edge.
 */
package com.solvirio.and_user.module.cart

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 价格 约束
 */
class PriceConstraint(
    private val title: ConstrainedLayoutReference,
    private val image: ConstrainedLayoutReference
) : ConstrainScope.() -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(title.start)
        constrainScope.bottom.linkTo(image.bottom)
    }
}
