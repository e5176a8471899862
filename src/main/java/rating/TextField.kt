/*
 * Provides a Compose text field that filters edits before storing them in a caller-owned
 * MutableState. TextField builds an onValueChange filter from the length limit and the
 * RatingValueType, then passes the value and filter to TextFieldCore. TextFieldCore wraps
 * BasicTextField and shows an optional placeholder based on the field's focus state. Decimal input
 * is checked by the private isDecimalNumber extension.
 */
package rating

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

/**
 * Picks a number keyboard for Integer and Decimal input types and a text keyboard otherwise.
 */
@Composable
fun TextField(
    text: MutableState<String>,
    modifier: Modifier = Modifier,
    placeholder: @Composable (() -> Unit)? = null,
    maxLength: Int = -1,
    textStyle: TextStyle = TextStyle.Default,
    inputType: RatingValueType? = null,
    enabled: Boolean = true,
    singleLine: Boolean = false,
) = TextFieldCore(
        value = text.value,
        onValueChange = remember<(String) -> Unit>(text, maxLength, inputType) {
            // The lambda is remembered and rebuilt only when text, maxLength or inputType change,
            // so it always reads the current limit and type.
            onValueChange@{ newText ->
                if (newText.length < text.value.length) {
                    // Shorter text is stored at once, so deletions are kept even if the type
                    // filter below would reject the result.
                    text.value = newText
                } else if (maxLength > 0 && newText.length > maxLength) {
                    // A maxLength of zero or less means no limit; with maxLength 3, growing "12"
                    // to "1234" is dropped here.
                    return@onValueChange
                }
                when(inputType) {
                    // Only ASCII digits pass, so "12a" or "-1" leaves the stored text unchanged,
                    // while an empty string is accepted.
                    RatingValueType.Integer -> if (newText.all { ch -> ch in '0'..'9' }) text.value = newText
                    RatingValueType.Decimal -> if (newText.isDecimalNumber()) text.value = newText
                    else -> text.value = newText
                }
            }
        },
        modifier = modifier,
        placeholder = placeholder,
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions(
            keyboardType = when (inputType) {
                RatingValueType.Integer, RatingValueType.Decimal -> KeyboardType.Number
                else -> KeyboardType.Text
            },
        ),
        enabled = enabled,
        singleLine = singleLine,
    )

/**
 * Holds no text state itself: the caller supplies value and decides in onValueChange whether an
 * edit is kept.
 */
@Composable
fun TextFieldCore(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: @Composable (() -> Unit)? = null,
    textStyle: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    enabled: Boolean = true,
    singleLine: Boolean = false,
) {
    // Remembered so the same source survives recomposition; sharing it with BasicTextField lets
    // focused follow the field's focus.
    val interactionSource = remember { MutableInteractionSource() }
    val focused = interactionSource.collectIsFocusedAsState()
    BasicTextField(
        value = value,
        modifier = modifier,
        onValueChange = onValueChange,
        enabled = enabled,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            innerTextField()
            // The placeholder shows only while the field is empty and not focused
            if (placeholder != null && value.isEmpty() && !focused.value) {
                placeholder.invoke()
            }
        }
    )
}

// Accepts digits with at most one dot, not leading, followed by at most two decimal places
private fun String.isDecimalNumber(): Boolean {
    if (this.indexOfFirst { ch -> ch !in '0'..'9' && ch != '.' } > -1) return false
    val dotIndex = this.indexOf('.')
    // With no dot, dotIndex and the second search are both -1, so the string passes; a leading dot
    // or a second dot falls through to false.
    if (dotIndex != 0 && this.indexOf('.', dotIndex + 1) <= 0) {
        // For "12.34", length 5 gives 2 > 1, which is true; for "12.345", it gives 2 > 2, which is
        // false.
        if (dotIndex > 0) return dotIndex > this.length - 4
        return true
    }
    return false
}
