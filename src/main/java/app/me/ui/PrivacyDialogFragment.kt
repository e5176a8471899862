/*
 * Shows a privacy-consent dialog whose body is drawn with Compose inside a ComposeView.
 * onCreateView reads the stored consent flag once and passes it to PrivacyContentBody, which shows
 * annotated text with three tagged link spans; tapping a span starts ProtocolsActivity with index
 * 0, 1 or 2. With consent already stored, only a close button appears and the callback is cleared.
 * Otherwise reject finishes the host activity, while agree stores consent and runs the callback
 * given to setAgreeCallback, guarded against repeat taps by hasAgreed.
 */
package app.me.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import app.imageflow.ShimmerDefaults as AppDimens
import app.imageflow.AppTheme
import session.UserSession
import com.solvirio.and_user.module.me.activity.ProtocolsActivity

class PrivacyDialogFragment : DialogFragment() {
    /**
     * Run by confirmAgreement at most once per fragment instance; when null, agreeing only stores
     * the flag.
     */
    private var agreeCallback: (() -> Unit)? = null
    /**
     * Plain field, not written to the saved state, so a recreated fragment starts again at false.
     */
    private var hasAgreed = false
    
    @Composable
    fun PrivacyContentBody(isAgreePrivacy: Boolean) {
        Column {
            // remember has no keys, so the text is built once and kept across recompositions;
            // isAgreePrivacy is fixed when the view is created, so it never needs rebuilding.
            val privacyTextValue = remember {
                buildPrivacyText(isAgreePrivacy)
            }
            // A query whose start and end are both the tapped offset returns the annotations
            // covering that character. The three tagged spans do not overlap, so at most one
            // branch below fires.
            ClickableText(
                text = privacyTextValue,
                modifier = Modifier
                    .padding(horizontal = AppDimens.spacing.horizontal)
                    .fillMaxWidth(),
                onClick = { offset ->
                    // Each annotation tag marks one protocol link inside the text
                    privacyTextValue.getStringAnnotations("协议", offset, offset).firstOrNull()?.let {
                        // The index goes out as the ProtocolsType extra: 0 for the user agreement
                        // here, 1 for the privacy policy and 2 for the SDK list below.
                        openProtocols(0)
                    }
                    privacyTextValue.getStringAnnotations("隐私", offset, offset).firstOrNull()?.let {
                        openProtocols(1)
                    }
                    privacyTextValue.getStringAnnotations("sdk", offset, offset).firstOrNull()?.let {
                        openProtocols(2)
                    }
                },
            )
            Divider()
            // Consent is already stored, so only a close button is offered.
            if (isAgreePrivacy) {
                Text(
                    text = "关闭",
                    modifier = Modifier
                        .clickable {
                            dismiss()
                        }
                        .padding(vertical = 15.dp)
                        .fillMaxWidth(),
                    color = MaterialTheme.colors.primary,
                    textAlign = TextAlign.Center,
                )
            } else {
                // Equal weights give the reject and agree buttons half the row width each.
                Row(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = "拒绝并退出",
                        modifier = Modifier
                            .clickable { onRejectClick() }
                            .padding(vertical = 15.dp)
                            .weight(1f),
                        textAlign = TextAlign.Center,
                    )
                    Text(
                        text = "同意",
                        modifier = Modifier
                            .clickable { confirmAgreement() }
                            .padding(vertical = 15.dp)
                            .weight(1f),
                        color = Color.Blue,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(requireContext()).apply {
            // Read once; the dialog does not follow later changes to the stored flag.
            val isAgreePrivacy = UserSession.isAgreePrivacy()

            if (isAgreePrivacy) {
                // Drops any callback registered before the view was built, since agreement already
                // exists and no agree button is shown.
                setAgreeCallback(null)
            }

            setContent {
                AppTheme(
                    content = {
                        PrivacyContentBody(isAgreePrivacy)
                    }
                )
            }
        }
    }
    
    fun onRejectClick() {
        // Rejection stores nothing and closes the host activity along with the dialog.
        requireActivity().finish()
    }

    fun confirmAgreement() {
        // Repeated taps on agree return here without storing the flag again or rerunning the
        // callback.
        if (hasAgreed) return
        // The flag is stored before the callback runs, so the callback already sees consent
        // recorded. The dialog itself is not dismissed in this method.
        UserSession.setAgreePrivacy(true)
        agreeCallback?.invoke()
        // Set only after the callback returns; if the callback throws, the flag is stored but this
        // stays false.
        hasAgreed = true
    }
    
    fun openProtocols(type: Int) {
        startActivity(Intent(requireActivity(), ProtocolsActivity::class.java).putExtra("ProtocolsType", type))
    }
    
    fun buildPrivacyText(isAgreePrivacy: Boolean): AnnotatedString {
        return buildAnnotatedString {
            withStyle(ParagraphStyle(textAlign = TextAlign.Center)) {
                append("\n悦衣坊隐私政策\n")
            }
            append("请你务必审慎阅读、充分理解“悦衣坊用户协议、隐私政策”各条款，向你提供包括但不限于:服装购买、定制等服务，为了向你提供服装购买、定制等服务，你可阅读")
            // The annotation value is empty because onClick matches by tag only.
            pushStringAnnotation(tag = "协议", annotation = "")
            withStyle(SpanStyle(color = Color.Blue)) {
                append("《悦衣坊用户协议》")
            }
            // pop ends the tagged range, so the separator that follows is not clickable.
            pop()
            append('、')
            pushStringAnnotation(tag = "隐私", annotation = "")
            withStyle(SpanStyle(color = Color.Blue)) {
                append("《隐私政策》")
            }
            pop()
            append('、')
            pushStringAnnotation(tag = "sdk", annotation = "")
            withStyle(SpanStyle(color = Color.Blue)) {
                append("《第三方SDK目录》")
            }
            pop()
            append("了解详细信息。")
            // When consent exists, the sentence asking the user to tap agree is left out and only
            // a newline ends the text.
            if (isAgreePrivacy)
                append('\n')
            else
                append("如你同意，请点击“同意“开始接受我们的服务。\n")
        }
    }

    fun setAgreeCallback(callback: (() -> Unit)?) {
        // Replaces any earlier callback; passing null means agreeing runs no callback.
        agreeCallback = callback
    }
}
