/*
 * Builds the distribution home screen from a view model obtained through this package's
 * hiltViewModel. It reads the view model's invitationInfo and invitationCode during composition.
 * Every action goes through the NavHostController passed in: some rows navigate by route string
 * directly, withdrawal goes through the view model, and the invitation record goes through
 * UserDistributionActivity.
 */
package app.distribution.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.solvirio.and_user.module.distribution.UserDistributionActivity
import com.solvirio.and_user.module.distribution.view_model.DistributionMainViewModel

import app.hilt2.ClickableLabel
import app.hilt2.Container
import app.hilt2.TitleSubtitleRow
import app.imageflow.AppTheme
import app.imageflow.TopAppBar
import app.layout.Grid

/**
 * The distribution home: membership line, earnings, and the ways into withdrawal, the withdraw
 * account, the invitation record, the rebate details and the invite page.
 */
@Composable
fun DistributionMainUI(navController: NavHostController, onBack: () -> Unit) {
    // Because this is the package's own hiltViewModel, the instance lives in the current
    // LocalViewModelStoreOwner and is created by the activity's factory.
    val viewModel: DistributionMainViewModel = hiltViewModel()
    val info = viewModel.invitationInfo
    Scaffold(topBar = {
        TopAppBar("我的分销", AppTheme.colors.background, Color.Black, onBack = onBack)
    }) {
        Column(
            Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background)
                .verticalScroll(rememberScrollState())
        ) {
            // The header on the user background shows the membership type, date and introduction,
            // with a withdraw action aligned to the right.
            Container(isUserBg = true) {
                Text(
                    "${info.vipType.getString()} ${info.getShowMemberDate()}\n${info.vipType.getIntroduce()}",
                    Modifier.align(Alignment.CenterStart),
                    color = Color.White,
                    fontSize = 13.sp
                )
                ClickableLabel(Modifier.align(Alignment.CenterEnd), "提现") {
                    viewModel.navigateToWithdraw(navController)
                }
            }
            // This row shows three earnings totals, each value above its label in yuan.
            Grid(3, Modifier.background(Color.White), height = 70.dp, horizontalArrangement = Arrangement.Center) {
                Text("${info.totalRevenue}\n累计收益(元)", textAlign = TextAlign.Center)
                Text("${info.goodsRevenue}\n商品收益(元)", textAlign = TextAlign.Center)
                Text("${info.invitedRevenue}\n邀请收益(元)", textAlign = TextAlign.Center)
            }
            Column(Modifier.padding(top = 10.dp).background(Color.White)) {
                TitleSubtitleRow("我的邀请码 ${viewModel.invitationCode}", "邀请新用户") {
                    navController.navigate("邀请新用户")
                }
                Divider()
                TitleSubtitleRow("已邀请${info.invitedNum}人", "邀请记录") {
                    // The invitation record receives invitedNum and invitedRevenue from the same
                    // info object that this row displays.
                    UserDistributionActivity.navigateToInvitation(navController, info.invitedNum, info.invitedRevenue)
                }
                Divider()
                TitleSubtitleRow("返利明细", "查看") { navController.navigate("返利明细") }
                Divider()
                TitleSubtitleRow("提现账户", "设置") { navController.navigate("AccountNav") }
            }
        }
    }
}
