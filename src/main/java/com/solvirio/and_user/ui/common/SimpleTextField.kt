/*
 * Compose text fields that draw a placeholder only while the value is empty and the field is
 * unfocused. The state-bound overload builds a change handler that enforces a length cap and, for
 * number keyboards, accepts only decimals with at most two fractional digits. It then hands the
 * value and handler to the value/callback overload, which wraps BasicTextField.
 */
package com.solvirio.and_user.ui.common

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType

@Composable
fun SimpleTextField(
    text: MutableState<String>,
    modifier: Modifier = Modifier,
    placeholder: (@Composable () -> Unit)? = null,
    maxLength: Int = -1,
    textStyle: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    enabled: Boolean = true
) {
    SimpleTextField(
        text.value,
        onValueChange = remember(text,maxLength,keyboardOptions) {
            onChange@{ s: String ->
                if (s.length < text.value.length) {
                    text.value = s
                } else {
                    // A cap of zero or less, such as the default -1, means no limit; with
                    // maxLength 5, a 6-character paste is dropped.
                    if(maxLength>0 && s.length > maxLength) return@onChange
                }
                //输入精准控制
                if (keyboardOptions.keyboardType != KeyboardType.Number) {
                    text.value = s
                } else {
                    if (isTwoBitNumber(s)) {
                        text.value = s
                    }
                }
            }
        },
        modifier = modifier,
        placeholder = placeholder,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        enabled = enabled
    )
}

// Digits with at most one dot, not leading, and at most two decimal places
private fun isTwoBitNumber(text: String): Boolean {
    if (!text.all { c ->
            '0' <= c && c <= '9' || c == '.'
        }) {
        return false
    }
    val dotIndex = text.indexOf('.')
    if (dotIndex == 0 || text.indexOf('.', startIndex = dotIndex + 1) > 0) {
        return false
    }
    if (dotIndex > 0) {
        // For "12.34" the dot is at 2 and the length is 5, so 2 > 1 passes; "12.345" gives 2 > 2
        // and fails. Empty text passes.
        return dotIndex > text.length - 4
    }
    return true
}
@Composable
fun SimpleTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: (@Composable () -> Unit)? = null,
    textStyle: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    enabled: Boolean = true
) {
    val interaction = remember {
        MutableInteractionSource()
    }
    // Focus is read from the interaction source that is also passed to BasicTextField.
    val focused = interaction.collectIsFocusedAsState()
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        interactionSource = interaction,
        decorationBox = {
            it()
            if (placeholder != null && value.isEmpty() && !focused.value) {
                // The placeholder is drawn after the inner field, so it sits on top of it.
                placeholder.invoke()
            }
        }
    )
}
