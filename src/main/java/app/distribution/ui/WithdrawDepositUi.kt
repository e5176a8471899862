/*
 * Builds the withdrawal screen: a scaffold with a back-enabled top bar, a white card laid out by
 * withdrawConstraints, a withdraw button and a link to the withdrawal records. All values and
 * rules come from WithdrawDepositViewModel, which is scoped to the given back stack entry. The
 * composable only reads the view model's account, amount, balance and flags, and it passes clicks
 * on to it. Card children are matched to withdrawConstraints by layoutId strings, so each id given
 * to Modifier.layoutId must stay identical to the one given to createRefFor.
 */
package app.distribution.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.imageflow.ShimmerDefaults
import app.imageflow.TopAppBar
import com.solvirio.and_user.module.distribution.view_model.WithdrawDepositViewModel
import rating.RatingValueType
import rating.TextField

@Composable
fun DistributionWithdrawDepositUI(navController: NavController, backStackEntry: NavBackStackEntry, onBack: () -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar("提现", ShimmerDefaults.defaultColors.background, Color.Black, onBack = onBack)
        }
    ) {
        // Scoping the view model to backStackEntry ties its state to this destination, so it lives
        // as long as that entry stays on the back stack and is not recreated on recomposition.
        val vm: WithdrawDepositViewModel = hiltViewModel(backStackEntry)
        // Keyed on vm, so initData runs when this view model instance first enters composition,
        // not on every recomposition.
        LaunchedEffect(vm) { vm.initData() }
        Column(
            Modifier
                .fillMaxSize()
                .background(ShimmerDefaults.defaultColors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ConstraintLayout(
                withdrawConstraints,
                Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth()
                    .height(200.dp)
                    .background(Color.White)
            ) {
                val textColor = Color(0xFF7C838D)
                val fontSize = 14.sp
                // Starts as the grey text color and is switched to red only by the over-balance
                // branch below, which must run before the balance Text reads it.
                var balanceTextColor = textColor
                Text(
                    "提现至支付宝",
                    Modifier.layoutId("提现至"),
                    color = textColor,
                    fontSize = fontSize
                )
                // The account text is grey once hasWithdrawAccount is true and takes the primary
                // color otherwise, setting it apart from the grey labels.
                val alipayAccount = vm.alipayAccount
                Text(
                    alipayAccount,
                    Modifier.layoutId("账号"),
                    color = if (vm.hasWithdrawAccount) textColor else MaterialTheme.colors.primary,
                    fontSize = fontSize
                )
                // Only its top is constrained, 16dp below the first row.
                Divider(Modifier.layoutId("d"))
                Text("提现余额", Modifier.layoutId("提现余额"), color = textColor, fontSize = fontSize)
                Text("¥", Modifier.layoutId("元"), fontSize = 25.sp)
                // Edits vm.amount, the same holder the full-withdrawal click writes, and limits
                // input to a single line of decimal text.
                TextField(
                    text = vm.amount,
                    Modifier.layoutId("金额"),
                    textStyle = TextStyle(fontSize = 35.sp),
                    inputType = RatingValueType.Decimal,
                    singleLine = true
                )
                Divider(Modifier.layoutId("d2"))
                // The red over-balance warning and the balance line share one slot and one set of
                // constraints, so only one of them shows at a time.
                val text = if (vm.exceedsBalance) {
                    balanceTextColor = Color(0xFFFA5B4E)
                    "输入金额超过账户余额"
                } else "账户余额:¥" + vm.balance
                Text(
                    text,
                    Modifier.layoutId("账户余额"),
                    color = balanceTextColor,
                    fontSize = fontSize
                )
                Text(
                    "全部提现",
                    Modifier
                        .layoutId("全部提现")
                        .clickable {
                            // Overwrites whatever was typed with the full balance in whole yuan,
                            // the only form the amount rule takes.
                            vm.amount.value = vm.balance.toInt().toString()
                        },
                    color = MaterialTheme.colors.primary,
                    fontSize = fontSize
                )
            }
            // Stays disabled while vm.canWithdraw is false, and the click is handed navController
            // along with the request.
            Button(
                onClick = { vm.toWithdraw(navController) },
                Modifier
                    .padding(20.dp)
                    .width(280.dp),
                enabled = vm.canWithdraw,
                shape = CircleShape
            ) { Text("提现") }
            // Navigates by route string, which must match a destination registered in the
            // navigation graph.
            Text(
                "提现记录",
                Modifier
                    .clickable { navController.navigate("提现记录") }, color = MaterialTheme.colors.primary
            )
        }
    }
}

/**
 * The 200dp card is anchored from both ends. The first row, top divider and balance label stack
 * down from the top. The balance text and full-withdrawal link sit 16dp above the bottom, the
 * lower divider sits 16dp above them, and the currency sign and amount field rest on that divider.
 * Any spare height falls between the balance label and the amount row.
 */
val withdrawConstraints: ConstraintSet = ConstraintSet {
    val verticalMargin = 16.dp
    val horizontalMargin = 16.dp
    val 提现至 = createRefFor("提现至")
    val 账号 = createRefFor("账号")
    val d = createRefFor("d")
    val d2 = createRefFor("d2")
    val 元 = createRefFor("元")
    val 金额 = createRefFor("金额")
    val 提现余额 = createRefFor("提现余额")
    val 账户余额 = createRefFor("账户余额")
    val 全部提现 = createRefFor("全部提现")
    constrain(提现至) {
        start.linkTo(parent.start, horizontalMargin)
        top.linkTo(parent.top, verticalMargin)
    }
    constrain(账号) {
        // Aligned to the label's top rather than the parent's, so both sit on one row.
        top.linkTo(提现至.top)
        end.linkTo(parent.end, horizontalMargin)
    }
    constrain(d) {
        top.linkTo(提现至.bottom, verticalMargin)
    }
    constrain(元) {
        start.linkTo(parent.start, horizontalMargin)
        bottom.linkTo(d2.top)
    }
    // fillToConstraints stretches the field from 16dp past the currency sign's end to 16dp before
    // the parent's end.
    constrain(金额) {
        start.linkTo(元.end, horizontalMargin)
        bottom.linkTo(d2.top)
        end.linkTo(parent.end, horizontalMargin)
        width = Dimension.fillToConstraints
    }
    // Linked upward from the balance text, so this divider moves if that text's height changes.
    constrain(d2) {
        bottom.linkTo(账户余额.top, verticalMargin)
    }
    constrain(提现余额) {
        start.linkTo(parent.start, horizontalMargin)
        top.linkTo(d.bottom, verticalMargin)
    }
    constrain(账户余额) {
        start.linkTo(parent.start, horizontalMargin)
        bottom.linkTo(parent.bottom, verticalMargin)
    }
    // Shares the balance text's bottom anchor so the two sit on one line, at opposite edges.
    constrain(全部提现) {
        end.linkTo(parent.end, horizontalMargin)
        bottom.linkTo(parent.bottom, verticalMargin)
    }
}
