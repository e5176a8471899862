package app.datewheel

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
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
     * Must be assigned before show or hide is called; both launch on it.
     */
    lateinit var coroutineScope: CoroutineScope
    val dateState = DateWheelState(
        startDate, endDate, dayEnabled
    )
    val sheetState = ModalBottomSheetState(ModalBottomSheetValue.Hidden)

    fun hide(isOk: Boolean) {
        // The callback runs only after the hide animation finishes, and only when isOk is true.
        coroutineScope.launch {
            sheetState.hide()
            if (isOk) {
                onDateSelected?.invoke(dateState.toLocalDate())
            }
        }
    }

    fun show() {
        coroutineScope.launch {
            sheetState.animateTo(ModalBottomSheetValue.Expanded)
        }
    }
}
