/*
 * Shows a scrollable, tappable list of third-party SDK disclosures. A fixed AnnotatedString is
 * built once when the file loads: an intro paragraph, then one block per SDK whose link text
 * carries a "URL" string annotation and is coloured blue. The composable maps a tap offset back to
 * that annotation and passes the URL to the caller's onUrl.
 */
package com.solvirio.and_user.module.me.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.solvirio.and_user.ui.UserAppTheme

@Composable
fun SdkList(
    onUrl: (url: String) -> Unit
) {
    // Forwards the URL annotated at the clicked offset, if any
    val onClick = remember(onUrl) {
        { offset: Int ->
            sdkList.getStringAnnotations("URL", offset, offset)
                .lastOrNull { offset < it.end }
                ?.run { onUrl(item) }
            // Makes the lambda return Unit, as ClickableText's onClick expects.
            Unit
        }
    }
    val scrollState = rememberScrollState()
    ClickableText(
        text = sdkList,
        modifier = Modifier
            .padding(horizontal = UserAppTheme.uiPadding.horizontal)
            .fillMaxWidth()
            .verticalScroll(scrollState),
        onClick = onClick
    )
}

private val sdkList: AnnotatedString = buildAnnotatedString {
    append("\n")
    append("为保障《美搭圈》向您提供安全稳定的服务，并实现特定功能，《美搭圈》会接入以下由第三方开发的软件工具开发包(Software Development Kit，SDK)。我们会对产品接入的 SDK 进行安全监测，以保障数据安全。\n")
    append("SDK 提供者将按照其隐私政策所述收集、处理和保护您的个人信息，请您查看以下列表和第三方链接，以进一步了解第三方 SDK 的个人 信息收集和使用规则。")
    append("\n\n")
    append("极光SDK", "信息推送", "设备信息、网络信息", "https://www.jiguang.cn/license/privacy")
    append("环信SDK", "即时通讯", "设备信息、网络信息、相机、麦克风", "https://www.easemob.com")
    append("高德地图", "地图、定位", "设备信息、网络信息、位置信息", "https://lbs.amap.com/")
    append("bugly", "收集错误、崩溃信息", "设备信息、网络信息", "https://bugly.qq.com")
    append("ping++", "支付", "设备信息、网络信息", "https://www.pingxx.com/")
}

/**
 * Writes one SDK block, with each labelled field followed by a blank line.
 */
private fun AnnotatedString.Builder.append(
    name: String,
    purpose: String,
    privacyType: String,
    url: String
) {
    append("SDK名称：")
    append(name)
    append("\n\n")
    append("使用目的：")
    append(purpose)
    append("\n\n")
    append("涉及个人信息：")
    append(privacyType)
    append("\n\n")
    append("SDK隐私政策/官网链接：")
    pushStringAnnotation("URL", url)
    withStyle(style = SpanStyle(color = Color.Blue)) {
        append(url)
    }
    // Closes the annotation opened by pushStringAnnotation, so only the URL text is clickable and
    // not the newlines after it.
    pop()
    append("\n\n\n")
}
