/*
 * Places the stock element between title and price, starting where the title starts. Its top links
 * to the title's bottom and its bottom to the price's top. With both vertical links set,
 * ConstraintLayout centres it in that gap by default.
 */
package com.solvirio.and_user.module.cart

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 库存 约束
 */
class StockConstraint(
    private val title: ConstrainedLayoutReference,
    private val price: ConstrainedLayoutReference
) : ConstrainScope.() -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(title.start)
        constrainScope.top.linkTo(title.bottom)
        constrainScope.bottom.linkTo(price.top)
    }
}
