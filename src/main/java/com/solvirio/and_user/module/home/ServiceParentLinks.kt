/*
 * Centers an element horizontally by linking both of its edges to the parent.
 */
package com.solvirio.and_user.module.home

import androidx.constraintlayout.compose.ConstrainScope

internal fun ServiceParentLinks(): ConstrainScope.() -> Unit = {
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}
