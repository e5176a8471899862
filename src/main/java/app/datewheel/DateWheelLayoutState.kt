/*
 * Wraps a date wheel state in a modal bottom sheet that starts hidden and never rests half
 * expanded; show and hide animate the sheet in a coroutine, and a confirmed hide reports the
 * chosen date.
 */
package app.datewheel

import android.content.res.Resources
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.LocalDate

@OptIn(ExperimentalMaterialApi::class)
class DateWheelLayoutState(
    startDate: LocalDate,
    endDate: LocalDate,
    dayEnabled: Boolean,
    private val onDateSelected: ((LocalDate) -> Unit)?
) {
    /**
     * Must be assigned before show or hide is called, or the lateinit access throws.
     */
    lateinit var coroutineScope: CoroutineScope
    val dateState = DateWheelState(
        startDate, endDate, dayEnabled
    )
    val sheetState = ModalBottomSheetState(
        ModalBottomSheetValue.Hidden, Density(Resources.getSystem().displayMetrics.density), isSkipHalfExpanded = true
    )

    fun hide(isOk: Boolean) {
        coroutineScope.launch {
            sheetState.hide()
            if (isOk) {
                // Runs only after the hide animation finishes, because hide suspends inside the
                // launched coroutine.
                onDateSelected?.invoke(dateState.toLocalDate())
            }
        }
    }

    fun show() {
        coroutineScope.launch {
            sheetState.show()
        }
    }
}
