/*
 * Shows a privacy-consent dialog whose content is drawn with Compose inside a DialogFragment. When
 * the view is created, the stored agreement flag picks one of two layouts. If agreement is already
 * recorded, the policy text shows with a single button that dismisses the dialog. Otherwise there
 * are two buttons: one finishes the host activity, and the other records agreement and runs
 * onAgree. Tapping either tagged span in the text opens ProtocolsActivity with an "isSdk" extra
 * that picks which document to show.
 */
package com.solvirio.and_user.module.me.fragment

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
import session.UserSession
import com.solvirio.and_user.module.me.activity.ProtocolsActivity
import com.solvirio.and_user.ui.UserAppTheme

class PrivacyFragment : DialogFragment() {
    /**
     * Read only inside agree(). onCreateView clears it when agreement was already stored, because
     * that layout has no agree button.
     */
    var onAgree: (() -> Unit)? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Read once for each view creation, and the composable gets this snapshot. Changing the
        // flag while the dialog is open does not switch the layout.
        val isAgreePrivacy = UserStatusManager.isAgreePrivacy
        if (isAgreePrivacy) onAgree = null
        setContent {
            UserAppTheme {
                PrivacyUI(isAgreePrivacy)
            }
        }
    }

    /**
     * Ends the whole host activity, not just this dialog.
     */
    private fun exit() = requireActivity().finish()

    /**
     * Set after the first agree tap, so any later taps return early and onAgree runs at most once
     * per fragment instance.
     */
    private var isClickAgree = false
    private fun agree() {
        if (isClickAgree) return
        // The flag is stored before the callback runs, so code in onAgree already sees the agreed
        // state.
        UserStatusManager.isAgreePrivacy = true
        onAgree?.invoke()
        isClickAgree = true
    }

    /**
     * isSdk false requests the agreement and policy document, and true requests the SDK list.
     */
    private fun openProtocol(isSdk: Boolean) {
        startActivity(
            Intent(requireActivity(), ProtocolsActivity::class.java)
                .putExtra("isSdk", isSdk)
        )
    }

    @Composable
    private fun PrivacyUI(isAgreePrivacy: Boolean) {
        Column {
            // Built once and kept across recompositions, which is fine because isAgreePrivacy
            // cannot change for this view.
            val privacyText = remember { privacyText(isAgreePrivacy) }
            ClickableText(
                text = privacyText,
                modifier = Modifier
                    .padding(horizontal = UserAppTheme.uiPadding.horizontal)
                    .fillMaxWidth(),
                onClick = { offset ->
                    privacyText.getStringAnnotations("协议", offset, offset)
                        .firstOrNull()?.let {
                            openProtocol(false)
                        }
                    privacyText.getStringAnnotations("sdk", offset, offset)
                        .firstOrNull()?.let {
                            openProtocol(true)
                        }
                }
            )
            Divider()
            if (isAgreePrivacy) {
                Text(
                    text = "关闭",
                    color = MaterialTheme.colors.primary,
                    modifier = Modifier
                        .clickable { dismiss() }
                        .padding(vertical = 15.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
            } else {
                Row(Modifier.fillMaxWidth()) {
                    Text(
                        text = "拒绝并退出",
                        modifier = Modifier
                            .clickable { exit() }
                            .padding(vertical = 15.dp)
                            .weight(1f),
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = "同意",
                        color = MaterialTheme.colors.primary,
                        modifier = Modifier
                            .clickable { agree() }
                            .padding(vertical = 15.dp)
                            .weight(1f),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }

    /**
     * Builds a centered title paragraph, then the body text with two blue spans, each wrapped in
     * its own tag. The closing sentence depends on whether agreement is already recorded.
     */
    private fun privacyText(isAgreePrivacy: Boolean): AnnotatedString {
        return buildAnnotatedString {
            withStyle(ParagraphStyle(textAlign = TextAlign.Center)) {
                append("\n美搭圈隐私政策\n")
            }
            append("请你务必审慎阅读、充分理解“美搭圈平台用户协议、隐私政策”各条款，向你提供包括但不限于:服装购买、定制等服务，为了向你提供服装购买、定制等服务，你可阅读")
            // Only the tag is looked up in onClick; the annotation's value is never read.
            pushStringAnnotation("协议", "")
            withStyle(SpanStyle(color = Color.Blue)) {
                append("《美搭圈平台用户协议、隐私政策》")
            }
            // Ends the tagged range so the separator that follows is not clickable.
            pop()
            append("、")
            pushStringAnnotation("sdk", "")
            withStyle(SpanStyle(color = Color.Blue)) {
                append("《第三方SDK目录》")
            }
            pop()
            append("了解详细信息。")
            // The agreed variant leaves out the sentence telling the user to tap agree, since that
            // button is not shown.
            if (isAgreePrivacy) {
                append("\n")
            } else {
                append("如你同意，请点击“同意“开始接受我们的服务。\n")
            }
        }
    }
}
