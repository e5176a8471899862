package com.solvirio.and_user.module.me.activity

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import app.imageflow.ShimmerDefaults as Dimens

/**
 * The third-party SDKs the app uses: name, what it is used for, and its maker's site.
 */
private val thirdPartySdks = listOf(
    Triple("极光推送 SDK", "消息推送", "https://www.jiguang.cn"),
    Triple("环信即时通讯 SDK", "在线客服与聊天", "https://www.easemob.com"),
    Triple("高德定位 SDK", "定位当前城市", "https://lbs.amap.com"),
    Triple("微信开放平台 SDK", "微信登录", "https://open.weixin.qq.com"),
    Triple("Ping++ 支付 SDK", "订单支付", "https://www.pingxx.com"),
    Triple("七牛云存储 SDK", "图片上传", "https://www.qiniu.com"),
    Triple("腾讯 Bugly SDK", "崩溃分析与版本更新", "https://bugly.qq.com"),
)

/**
 * Lists the third-party SDKs; tapping a site hands its address to onOpen.
 */
@Composable
fun OpenUrlReference(onOpen: (String) -> Unit) {
    Column(
        modifier = Modifier
            .padding(horizontal = Dimens.default.horizontalPadding)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
    ) {
        thirdPartySdks.forEach { (name, use, url) ->
            Text(text = name, modifier = Modifier.padding(top = 12.dp))
            Text(text = "用途：$use")
            Text(
                text = url,
                color = Color.Blue,
                modifier = Modifier
                    .clickable { onOpen(url) }
                    .padding(bottom = 12.dp),
            )
            Divider()
        }
    }
}
