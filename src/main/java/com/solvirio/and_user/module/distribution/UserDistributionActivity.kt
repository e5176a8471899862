/*
 * Hosts the distribution feature's screens as a Compose navigation graph inside one Hilt activity.
 * The companion opens the activity either at the default route or, through a "startDestination"
 * extra, at "成为会员". onCreate reads that extra before it builds the NavHost. All screens share one
 * NavController and one onBack callback, which pops the back stack and closes the activity when
 * nothing is left to pop.
 */
package com.solvirio.and_user.module.distribution

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController

import app.distribution.ui.DetailsTopBar
import app.distribution.ui.DistributionMainUI
import app.distribution.ui.DistributionScreen
import app.distribution.ui.InvitationRecordScreen
import app.distribution.ui.InviteScreen
import app.distribution.ui.VipScreen
import app.distribution.ui.WithdrawAccountEntryScreen
import app.distribution.ui.WithdrawAccountScreen
import app.distribution.ui.WithdrawDepositScreen
import app.distribution.ui.DistributionWithdrawDepositUI
import app.distribution.ui.WithdrawRecordScreen
import app.distribution.ui.WithdrawScreen

import app.hilt2.HiltActivityBase

import app.imageflow.AppTheme

import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

import dagger.hilt.android.AndroidEntryPoint


@AndroidEntryPoint
class UserDistributionActivity : HiltActivityBase() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UserDistributionActivity::class.java))
        }

        /**
         * The extra's value becomes the NavHost start route in onCreate, so it must match a route
         * declared in the graph below.
         */
        fun startForMembership(context: Context) {
            context.startActivity(
                Intent(context, UserDistributionActivity::class.java).putExtra(
                    "startDestination",
                    "成为会员"
                )
            )
        }

        /**
         * Both values are written into the route path. The receiving composable reads them back as
         * strings, so an invitedRevenue of 12.5f arrives as "12.5".
         */
        fun navigateToInvitation(navController: NavController, invitedNum: Int, invitedRevenue: Float) {
            navController.navigate("邀请记录/$invitedNum/$invitedRevenue")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val colors = lightColors(primary = Color(0xFFFC5164))

        // With no extra, as when launched by start(), the graph opens at the main page route.
        val startDestination = intent.getStringExtra("startDestination") ?: "分销主页面"

        window.statusBarColor = 0xFFF6F6FE.toInt()

        setContent {
            AppTheme(colors) {
                val navController = rememberNavController()
                // popBackStack returns false when there is nothing to pop, such as on the start
                // destination. The activity then finishes instead of leaving an empty host on
                // screen.
                val onBack: () -> Unit = {
                    if (!navController.popBackStack()) {
                        finish()
                    }
                }
                NavHost(navController, startDestination) {
                    composable("分销主页面") { DistributionMainUI(navController, onBack) }
                    composable("返利明细") { DetailsTopBar(onBack) }

                    composable("邀请记录/{invitedNum}/{invitedRevenue}") {
                        // A missing path argument becomes an empty string, so the screen always
                        // receives non-null text.
                        val invitedNum = it.arguments?.getString("invitedNum") ?: ""
                        val invitedRevenue = it.arguments?.getString("invitedRevenue") ?: ""
                        InvitationRecordScreen(invitedNum, invitedRevenue, onBack)
                    }

                    // This is a nested graph whose route is "WithdrawDepositNav" and whose entry
                    // route is "提现". Screens that are handed `it` receive their own back stack
                    // entry.
                    navigation("提现", "WithdrawDepositNav") {
                        composable("提现") {
                            DistributionWithdrawDepositUI(navController, it, onBack)
                        }
                        composable("提现记录") {
                            WithdrawRecordScreen(it, onBack)
                        }
                        composable("验证码") {
                            WithdrawDepositScreen(navController, onBack)
                        }
                        composable("提现成功") {
                            WithdrawScreen(navController, onBack)
                        }
                    }

                    // A separate nested graph, "AccountNav", opens on "提现账户". Its edit screen is
                    // reached only through the shared navController.
                    navigation("提现账户", "AccountNav") {
                        composable("提现账户") {
                            WithdrawAccountEntryScreen(navController, it, onBack)
                        }
                        composable("编辑账户") {
                            WithdrawAccountScreen(navController, onBack)
                        }
                    }
                    composable("邀请新用户") {
                        InviteScreen(onBack)
                    }
                    // This route is reached either as the start destination from
                    // startForMembership or by navigating from another screen.
                    composable("成为会员") { DistributionScreen(navController,onBack) }
                    composable("支付vip") { VipScreen(navController,onBack) }
                }

            }

        }

    }


}
