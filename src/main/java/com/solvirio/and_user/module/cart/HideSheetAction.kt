/*
 * Suspending action that hides the given modal bottom sheet.
 */
package com.solvirio.and_user.module.cart

import androidx.compose.material.ModalBottomSheetState

internal class HideSheetAction(private val sheetState: ModalBottomSheetState) {

    suspend operator fun invoke() {
        sheetState.hide()
    }

}
