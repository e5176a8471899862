/*
 * Scrolls a container toward a focused field once the soft keyboard is shown. A modifier on each
 * field stores the field's y position into a shared FieldY holder when it gains focus. A global
 * layout listener tracks keyboard visibility, and while the keyboard is visible the ScrollState
 * animates to that stored position minus 20 pixels. Callers must attach the returned ScrollState
 * to the scrolling container and imeScroll to the fields.
 */
package com.google.accompanist.common

import android.view.ViewTreeObserver
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

@Composable
fun rememberImeScrollState(): ImeScroll {
    // One holder per call site, shared by the scroll logic and every field that uses imeScroll.
    val fieldY = remember { FieldY(0) }

    val imeScrollState = rememberImeScrollState(fieldY)
    return ImeScroll(imeScrollState, fieldY)
}

@Composable
private fun rememberImeScrollState(fieldY: FieldY): ScrollState {
    // The saver keeps the offset across configuration changes.
    val scrollState = rememberSaveable(saver = ScrollState.Saver) {
        ScrollState(initial = 0)
    }

    val view = LocalView.current

    //软键盘是否显示
    val isImeVisible = remember { mutableStateOf(false) }
    // Registered while in composition, so the flag follows every later layout pass of the
    // window and the listener is removed when the composable leaves.
    DisposableEffect(view) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // The insets are only read, not consumed.
            isImeVisible.value = ViewCompat.getRootWindowInsets(view)
                ?.isVisible(WindowInsetsCompat.Type.ime()) == true
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    if (isImeVisible.value) {
        // The key is the remembered FieldY instance, so the effect starts when this branch enters
        // composition as the keyboard appears, and it is cancelled when the keyboard hides; a
        // field at y 300 scrolls to 280.
        LaunchedEffect(key1 = fieldY) {
            scrollState.animateScrollTo(fieldY.value - 20)
        }
    }
    return scrollState
}

fun Modifier.imeScroll(fieldY: FieldY): Modifier {
    // Shared by both callbacks, so focus stores the most recent layout position.
    var yCoords = 0f
    return this
        .onGloballyPositioned { yCoords = it.positionInParent().y }
        .onFocusChanged {
            if (it.isFocused) {
                // Truncates to whole pixels, so 312.7 becomes 312.
                fieldY.value = yCoords.toInt()
            }
        }
}
