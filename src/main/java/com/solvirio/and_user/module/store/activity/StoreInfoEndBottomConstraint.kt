package com.solvirio.and_user.module.store.activity

import androidx.constraintlayout.compose.ConstrainScope

/**
 * 贴齐父布局右下角
 */
private val StoreInfoEndBottomConstraint: ConstrainScope.() -> Unit = {
    end.linkTo(parent.end)
    bottom.linkTo(parent.bottom)
}
