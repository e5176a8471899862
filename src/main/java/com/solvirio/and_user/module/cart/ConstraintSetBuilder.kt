/*
 * Builds the constraint set for one cart row. It creates references by string id for seven
 * children, and each id must match a child's layoutId. Then it applies one constraint object per
 * child, so the row's layout is defined apart from its content. Several constraints take other
 * references as anchors, which links the children into a chain from checkbox to image to title.
 */
package com.solvirio.and_user.module.cart

import androidx.constraintlayout.compose.ConstraintSetScope

/**
 * The object is itself a ConstraintSetScope.() -> Unit, so it can be passed straight to
 * ConstraintSet as its description.
 */
object ConstraintSetBuilder : ConstraintSetScope.() -> Unit {
    // 每个item 的id
    private const val KEY_CHECKBOX = "checkbox"
    private const val KEY_IMAGE = "image"
    private const val KEY_TITLE = "title"
    private const val KEY_PRICE = "price"
    private const val KEY_NUM = "num"
    private const val KEY_D = "d"
    private const val KEY_STOCK = "stock"

    /**
     * Every reference is created before any constrain call because later constraints take earlier
     * references as anchors; price, for example, needs both title and image.
     */
    override fun invoke(constraintSetScope: ConstraintSetScope) {
        val checkbox = constraintSetScope.createRefFor(KEY_CHECKBOX)
        val image = constraintSetScope.createRefFor(KEY_IMAGE)
        val title = constraintSetScope.createRefFor(KEY_TITLE)
        val price = constraintSetScope.createRefFor(KEY_PRICE)
        val num = constraintSetScope.createRefFor(KEY_NUM)
        val d = constraintSetScope.createRefFor(KEY_D)
        val stock = constraintSetScope.createRefFor(KEY_STOCK)
        constraintSetScope.constrain(checkbox, CheckboxConstraint)
        constraintSetScope.constrain(image, ImageConstraint(checkbox))
        constraintSetScope.constrain(title, TitleConstraint(image))
        constraintSetScope.constrain(price, PriceConstraint(title, image))
        constraintSetScope.constrain(num, NumConstraint(image))
        constraintSetScope.constrain(d, DConstraint(image))
        constraintSetScope.constrain(stock, StockConstraint(title, price))
    }
}
