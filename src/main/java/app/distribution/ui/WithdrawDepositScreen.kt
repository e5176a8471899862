/*
 * Builds the withdrawal verification screen: a back arrow, a prompt showing the account the code
 * was sent to, a six-digit code entry and a withdraw button. The view model comes from the "提现"
 * back-stack entry, so its realName holds the typed code across recompositions.
 * WithdrawDepositDisposable clears realName when the screen leaves composition. Input is filtered
 * in the screen's onValueChange before it reaches realName, and the button is enabled only when
 * six digits are present.
 */
package app.distribution.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.solvirio.and_user.module.distribution.view_model.WithdrawDepositViewModel

/**
 * 提现页面
 */
@Composable
fun WithdrawDepositScreen(navController: NavController, onBack: () -> Unit) {
    Column(modifier = Modifier.fillMaxHeight(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // Scoped to the named back-stack entry, which must already be on the stack or
        // getBackStackEntry throws.
        val viewModel: WithdrawDepositViewModel = hiltViewModel(navController.getBackStackEntry("提现"))
        val padding = 30.dp
        Icon(
            imageVector = Icons.Default.ArrowBack, contentDescription = null, modifier = Modifier
                .size(30.dp)
                .align(Alignment.Start)
                .clickable { onBack() })
        Text(text = buildAnnotatedString {
            withStyle(SpanStyle(fontSize = 24.sp)) {
                append("验证码")
            }
            append("\n验证码已发送到你的\n手机号码上\n")
            withStyle(SpanStyle(color = MaterialTheme.colors.secondary)) {
                append("+86 ")
                append(viewModel.account)
            }
        }, modifier = Modifier
            .padding(vertical = padding), textAlign = TextAlign.Center)
        // Kept only in composition and starts false, which matches realName being cleared on
        // dispose.
        var buttonEnabled by remember { mutableStateOf(false) }
        //输入验证码
        VerificationCode(viewModel.realName, onValueChange = { value ->
            if ((1..6).contains(value.length) && value.last() in '0'..'9') {
                // Only the last character is checked, so a typed non-digit is dropped: with
                // "12345" shown, "12345a" is rejected and the field stays unchanged. A seventh
                // digit fails the length test, which caps the code at six.
                viewModel.realName = value
                buttonEnabled = value.length == 6
            } else if (value.isEmpty()) {
                // Empty input is accepted separately because it has no last character to test.
                viewModel.realName = value
                buttonEnabled = false
            }
        })
        // Submission is handed to the view model together with the NavController.
        Button(
            onClick = { viewModel.confirmWithdraw(navController) }, modifier = Modifier
                .padding(top = padding)
                .width(200.dp), enabled = buttonEnabled, shape = CircleShape
        ) {
            Text("立即提现")
        }
        // The Unit key runs the effect once per entry into composition, and the returned object's
        // dispose resets realName so the next visit starts with an empty code.
        DisposableEffect(Unit) {
            WithdrawDepositDisposable(viewModel)
        }
    }
}

private val borderViewPadding = 30.dp

/**
 * 验证码输入
 * value 验证码输入内容
 * onValueChange 验证码内容变化
 */
@Composable
private fun VerificationCode(value: String, onValueChange: (String) -> Unit) {
    // Remembered so the same requester survives recompositions; the clickable below uses it to
    // request focus when the field is tapped.
    val focusRequester = remember { FocusRequester() }
    BasicTextField(
        value = value, onValueChange = onValueChange, modifier = Modifier
            .padding(horizontal = borderViewPadding)
            .fillMaxWidth()
            .height(60.dp)
            .focusRequester(focusRequester)
            .clickable { focusRequester.requestFocus() }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), singleLine = true
    ) {
        // The decoration lambda never places the inner text field, so the typed value appears only
        // through these six cells.
        Row {
            repeat(6) { position ->
                Box(Modifier
                    .fillMaxHeight()
                    .weight(1f)) {
                    // Each cell shows the character at its index or nothing: for "123", cells 0 to
                    // 2 show digits and cells 3 to 5 stay blank.
                    Text(
                        text = if (value.length <= position) "" else value[position].toString(), modifier = Modifier.align(Alignment.Center), fontSize = 18.sp, textAlign = TextAlign.Center
                    )
                    // Indented underline drawn at the bottom of each cell.
                    Divider(modifier = Modifier.align(Alignment.BottomCenter), startIndent = 12.dp)
                }
            }
        }
    }

}
