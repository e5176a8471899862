/*
 * Exposes invitation info and an invitation code, both read once when the ViewModel is created,
 * with the code falling back to an empty string when UserSession.getName returns null.
 * navigateToWithdraw opens WithdrawDepositNav only when totalRevenue is positive. Otherwise it
 * shows a toast.
 */
package com.solvirio.and_user.module.distribution.view_model

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController

import com.solvirio.and_user.bean.InvitationInfo
import com.blankj.utilcode.util.ToastUtils

import dagger.hilt.android.lifecycle.HiltViewModel

import session.UserSession

import javax.inject.Inject

@HiltViewModel
class DistributionMainViewModel @Inject constructor(
    private val application: Application
) : ViewModel() {

    val invitationInfo = InvitationInfo.getBySp(application)
    val invitationCode = UserSession.getName() ?: ""
    fun navigateToWithdraw(navController: NavHostController) {
        // Zero or negative revenue falls through to the toast.
        if (invitationInfo.totalRevenue > 0) {
            navController.navigate("WithdrawDepositNav")
        } else {
            ToastUtils.showShort("无累计收入，请先去邀请更多好友帮您助力~")
        }
    }

    fun refresh() {}
}
