/*
 * Lays out one cart row by layout ID, stacking the checkbox, image and title and placing price,
 * quantity and stock against them; children must carry these exact layoutId strings.
 */
package app.cart.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension

val CartItemConstraints = ConstraintSet {
    val cbCheckBox = createRefFor("checkbox")
    val ivImage = createRefFor("image")
    val tvTitle = createRefFor("title")
    val tvPrice = createRefFor("price")
    val tvNum = createRefFor("num")
    val dash = createRefFor("d")
    val tvStock = createRefFor("stock")

    constrain(cbCheckBox) {
        top.linkTo(parent.top, margin = ItemSpacing)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
    constrain(ivImage) {
        top.linkTo(cbCheckBox.bottom, margin = ItemSpacing)
        start.linkTo(parent.start)
    }
    constrain(tvTitle) {
        top.linkTo(ivImage.bottom, margin = ItemSpacing / 2)
        start.linkTo(parent.start)
        bottom.linkTo(parent.bottom, margin = ItemSpacing)
        width = Dimension.fillToConstraints
    }
    constrain(tvPrice) {
        top.linkTo(tvTitle.top)
        end.linkTo(ivImage.end)
    }
    constrain(tvNum) {
        bottom.linkTo(parent.bottom, margin = ItemSpacing)
        end.linkTo(ivImage.end)
    }
    // The top and bottom links centre "d" vertically between the image's top and the parent's
    // bottom, 6 dp right of the image.
    constrain(dash) {
        start.linkTo(ivImage.end, margin = 6.dp)
        top.linkTo(ivImage.top)
        bottom.linkTo(parent.bottom)
    }
    // Linked on both sides, the stock label centres between the title's end and the price's start.
    constrain(tvStock) {
        top.linkTo(tvTitle.top)
        end.linkTo(tvPrice.start)
        start.linkTo(tvTitle.end)
    }
}
