/*
 * Builds a withdrawal-success page in Compose: a check badge, the amount read from a shared view
 * model, the payout-method row, a two-step vertical timeline with timestamps, payout-time notes,
 * and a button that leaves the screen. CircleLine paints one timeline marker, a vertical stroke
 * with a filled circle. TipItem pairs such a marker with a colored message and a smaller
 * timestamp. The timeline reads as one line because the first TipItem draws from its center down
 * and the second from its top to its center, so the halves meet across the two rows.
 */
package app.distribution.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import app.imageflow.AppTheme
import app.imageflow.TopAppBar

import com.solvirio.and_user.module.distribution.view_model.WithdrawDepositViewModel

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * The type argument picks which part of the stroke is drawn: -1 draws from the top to the vertical
 * center, 1 from the center to the bottom, and any other value the full height.
 */
@Composable
fun CircleLine(type: Int) {
    val strokeColor = MaterialTheme.colors.primary // 线条颜色
    Canvas(
        modifier = Modifier
            .height(80.dp)
            .width(16.dp)
    ) {
        // toPx converts with the current screen density, so at density 3 the stroke is 6 px wide.
        val strokeWidthPx = 2.dp.toPx()   // 线条宽度

        when (type) {
            -1 -> {
                drawLine( // 只画上半部分
                    strokeWidth = strokeWidthPx,
                    color = strokeColor,
                    start = Offset(this.size.width / 2, 0f),
                    end = Offset(this.size.width / 2, this.size.height / 2)
                )
            }

            1 -> {
                drawLine( // 只画下半部分
                    strokeWidth = strokeWidthPx,
                    color = strokeColor,
                    start = Offset(this.size.width / 2, this.size.height / 2),
                    end = Offset(this.size.width / 2, this.size.height)
                )
            }
            else -> {
                drawLine( // 中间都画
                    strokeWidth = strokeWidthPx,
                    color = strokeColor,
                    start = Offset(this.size.width / 2, 0f),
                    end = Offset(this.size.width / 2, this.size.height)
                )
            }
        }
        // The circle is drawn after the line, so it sits on top. With no radius or center given,
        // it takes half the smaller side and sits at the canvas center. On the 16×80 dp canvas
        // that means an 8 dp radius placed 40 dp down, which covers the point where the half-lines
        // start.
        drawCircle(
            color = strokeColor
        )
    }
}

@Composable
fun WithdrawScreen(
    navController: NavController,
    onBack: () -> Unit
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = "提现成功",
                backgroundColor = Color.White,
                color = Color.Black,
                onBack = onBack,
            )
        }
    ) {
        // The view model is scoped to the "提现" back-stack entry rather than to this destination,
        // so it shares the amount set on that earlier screen. getBackStackEntry throws if that
        // route is no longer on the stack when this screen composes.
        val viewModel: WithdrawDepositViewModel =
            hiltViewModel(navController.getBackStackEntry("提现"))
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = AppTheme.dimens.horizontalPadding)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 成功标识
            Text(
                text = "✔",
                modifier = Modifier
                    .padding(top = 20.dp)
                    .size(76.dp)
                    .background(MaterialTheme.colors.primary, CircleShape),
                color = MaterialTheme.colors.onPrimary,
                fontSize = 50.sp,
                textAlign = TextAlign.Center
            )
            Text(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(fontSize = 14.sp)) {
                        append("提现申请成功")
                    }
                    append('\n')
                    withStyle(SpanStyle(fontSize = 25.sp)) {
                        append('¥')
                        // The amount goes straight after the currency sign with no formatting, so
                        // a stored "100.00" shows as ¥100.00.
                        append(viewModel.amount.value)
                    }
                },
                modifier = Modifier.padding(vertical = 10.dp),
                textAlign = TextAlign.Center
            )
            Divider()
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
            ) {
                Text(
                    text = "提现方式",
                    modifier = Modifier.align(Alignment.CenterStart)
                )
                Text(
                    text = "支付宝",
                    modifier = Modifier.align(Alignment.CenterEnd),
                    color = MaterialTheme.colors.primary
                )
            }
            Divider()
            Text(
                text = "提现方式",
                modifier = Modifier
                    .padding(top = 10.dp)
                    .align(Alignment.Start)
            )
            // remember has no keys, so both times are computed once on first composition and kept
            // across recompositions. It is not rememberSaveable, so recreating the activity takes
            // fresh times. The second time is exactly two hours later: 23:30:00 becomes 01:30:00,
            // and the date part rolls over too.
            var (dayTime, twoHourTime) = remember {
                val current = LocalDateTime.now()
                current.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) to
                        current.plusHours(2).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
            }
            // Type 1 draws the stroke only below the circle, so this first row connects downward
            // to the next one.
            TipItem(
                time = dayTime,
                text = "提现申请已提交，等待银行处理",
                textColor = MaterialTheme.colors.primary,
                circleLineType = 1
            )
            // Type -1 draws the stroke only above the circle, closing the line that the previous
            // row started.
            TipItem(
                time = twoHourTime,
                text = "到账时间预计2小时内",
                circleLineType = -1
            )
            // 到账时间
            Text(
                buildAnnotatedString {
                    withStyle(SpanStyle(fontSize = 15.sp)) {
                        append("到账时间")
                    }
                    append("\n\n")
                    withStyle(SpanStyle(fontSize = 12.sp)) {
                        append("1.支付宝、微信方式提现到账时间2-3天内。\n")
                        append("2.银行卡方式提现工作日15:00之前提现，24小时到账15:00之后提现次日到账。\n")
                        append("3.节假日提现顺延。\n")
                    }
                },
                modifier = Modifier.fillMaxWidth(),
            )
            // popBackStack removes only the current destination and returns to the previous
            // back-stack entry.
            Button(
                onClick = { navController.popBackStack() },
                modifier = Modifier
                    .width(200.dp),
                shape = CircleShape
            ) {
                Text(text = "完成")
            }
            // Adds 40 dp of empty space at the end of the scrolling column, so the button does not
            // sit flush against the bottom.
            Spacer(Modifier.padding(top = 40.dp))
        }
    }
}

/**
 * textColor defaults to Color.Unspecified, which lets the message fall back to the Text's normal
 * color. The timestamp always uses the theme's secondary text color at 12 sp.
 */
@Composable
private fun TipItem(
    text: String,
    time: String,
    textColor: Color = Color.Unspecified,
    circleLineType: Int
) {
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The marker's fixed 80 dp height sets the row height. The text beside it is centered
        // vertically so its two lines line up with the circle.
        CircleLine(circleLineType)
        Text(
            text = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        textColor
                    )
                ) {
                    append(text)
                }
                append('\n')
                withStyle(
                    SpanStyle(
                        AppTheme.color.secondaryText,
                        fontSize = 12.sp
                    )
                ) {
                    append(time)
                }
            },
            modifier = Modifier
                .padding(start = 10.dp)
                .align(Alignment.CenterVertically)
        )
    }
}
