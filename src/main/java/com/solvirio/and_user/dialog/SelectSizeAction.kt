/*
 * Click callback that marks one size as the dialog's chosen size by writing it into shared Compose
 * state.
 */
package com.solvirio.and_user.dialog

import androidx.compose.runtime.MutableState

import com.solvirio.and_user.bean.GoodsSizeVO

internal class SelectSizeAction(
    private val size: GoodsSizeVO,
    private val selectSizeState: MutableState<GoodsSizeVO?>
) : Function0<Unit> {
    override fun invoke() {
        selectSizeState.value = size
    }
}
