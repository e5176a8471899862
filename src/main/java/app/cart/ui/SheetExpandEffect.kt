/*
 * Returns a suspend block that hides the given sheet. The hide call suspends until the sheet's
 * hide animation finishes.
 */
package app.cart.ui

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
internal fun SheetExpandEffect(sheetState: ModalBottomSheetState): suspend CoroutineScope.() -> Unit = {
    sheetState.hide()
}
