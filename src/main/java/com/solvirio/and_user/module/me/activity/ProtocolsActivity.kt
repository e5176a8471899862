/*
 * Shows one of three text or list pages in a single Compose screen, picked once in onCreate from
 * an integer intent extra. onCreate chooses a content lambda and a title, then hands both to a
 * Scaffold whose top bar, drawn by renderScreen, shows a back arrow and the title. On the
 * third-party SDK page, each URL that SdkList reports goes to openUrl, which starts an ACTION_VIEW
 * intent. Tapping the arrow finishes the activity.
 */
package com.solvirio.and_user.module.me.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.solvirio.and_user.module.me.ui.SdkList

import app.imageflow.ShimmerDefaults as Dimens

/**
 * Callers start this activity with an Intent whose ProtocolsType extra holds one of the three Int
 * constants below.
 */
class ProtocolsActivity : ComponentActivity() {
    companion object {
        const val ProtocolsType = "ProtocolsType"
        /**
         * Also the value getIntExtra returns when the extra is absent.
         */
        const val ProtocolsTypeUserAgreement = 0
        const val ProtocolsTypePrivacyPolicy = 1
        const val ProtocolsTypeThirdPartyDirectory = 2
    }

    //    用户协议
    private var userAgreement = "美搭圈用户协议"

    //    隐私政策
    private var privacyPolicy = "隐私政策"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0xFFD7BF9D is a Long literal because it exceeds Int.MAX_VALUE, and toInt keeps its 32
        // bits, giving the negative Int that Android uses for opaque ARGB.
        window.statusBarColor = 0xFFD7BF9D.toInt()
        // Page body and title depend on the requested protocol type; anything unknown shows the user agreement
        val content: @Composable (PaddingValues) -> Unit
        // Both vals are assigned exactly once in every branch of the when below, which Kotlin
        // checks before they are read.
        val title: String
        when (intent.getIntExtra(ProtocolsType, ProtocolsTypeUserAgreement)) {
            ProtocolsTypePrivacyPolicy -> {
                // The Scaffold's PaddingValues argument is not used here. Only the horizontal
                // padding and the vertical scroll apply.
                content = {
                    Text(
                        text = privacyPolicy,
                        modifier = Modifier
                            .padding(horizontal = Dimens.default.horizontalPadding)
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState()),
                    )
                }
                title = "隐私政策"
            }

            ProtocolsTypeThirdPartyDirectory -> {
                // SdkList reports a URL string, which is passed on unchanged to openUrl.
                content = {
                    SdkList { openUrl(it) }
                }
                title = "第三方SDK目录"
            }

            else -> {
                content = {
                    Text(
                        text = userAgreement,
                        modifier = Modifier
                            .padding(horizontal = Dimens.default.horizontalPadding)
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState()),
                    )
                }
                title = "美搭圈用户协议"
            }
        }
        setContent {
            Scaffold(
                topBar = {
                    renderScreen(title)
                },
                content = content,
            )
        }
    }

    @Composable
    private fun renderScreen(title: String) {
        TopAppBar {
            // The Box lets the arrow and the title overlap. The arrow sits at the start, and the
            // title is centred across the full width whatever the arrow's size.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterVertically),
            ) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = "返回上一页",
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(26.dp)
                        .clickable {
                            // Closes this screen and returns to whatever activity started it.
                            this@ProtocolsActivity.finish()
                        }
                        .align(Alignment.CenterStart),
                )
                Text(
                    text = title,
                    modifier = Modifier.align(Alignment.Center),
                )
            }
        }
    }

    private fun openUrl(url: String) {
        // Builds an implicit VIEW intent from the parsed URI, so the system chooses the app. For
        // example, an http link usually opens in a browser.
        startActivity(
            Intent().setAction(Intent.ACTION_VIEW).setData(
                Uri.parse(url),
            ),
        )
    }

}
