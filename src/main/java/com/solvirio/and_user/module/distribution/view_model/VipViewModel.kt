/*
 * Runs a member recharge: pay() asks the repository for a charge for the selected tier and payment
 * type, then passes its string form to PayManager. The result callback shows a toast and clears
 * paying, and on code 200 it first invokes paySuccessCallback. paying is set true when the
 * coroutine starts, before the repository call.
 */
package com.solvirio.and_user.module.distribution.view_model

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutine.CoroutineErrorHandlers
import app.distribution.DistributionRepository
import app.pay.PayManager
import com.solvirio.and_user.bean.InvitationInfo
import com.blankj.utilcode.util.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class VipViewModel @Inject constructor(
    private val application: Application,
    private val distributionRepository: DistributionRepository,
) : ViewModel() {
    /**
     * Set by the caller and invoked only on the 200 result, before the success toast.
     */
    var paySuccessCallback: (() -> Unit)? = null
    val invitationInfo = InvitationInfo.getBySp(application)
    /**
     * Starts at the first entry of serviceCharge, so that list must be non-empty or building the
     * view model throws IndexOutOfBoundsException.
     */
    var selectedCharge by mutableStateOf(invitationInfo.serviceCharge[0])
    var payType by mutableStateOf("zfb")
    var paying by mutableStateOf(false)

    fun pay() {
        viewModelScope.launch(CoroutineErrorHandlers.exceptionHandler) {
            paying = true
            val memberRecharge =
                distributionRepository.memberRecharge(selectedCharge.vipType.vipType, payType)
            // The charge object is passed to PayManager only in its toString form.
            launchPayment(memberRecharge.charge.toString())
        }
    }

    private fun launchPayment(
        charge: String,
    ) {
        PayManager.getInstance().pay(application, charge) {
            // Pay result codes: 200 success, -1 failure, 1 cancelled
            when (it.code) {
                200 -> {
                    paySuccessCallback?.invoke()
                    ToastUtils.showShort("支付成功")
                    paying = false
                }
                -1 -> {
                    ToastUtils.showShort("支付失败")
                    paying = false
                }
                1 -> {
                    ToastUtils.showShort("支付取消")
                    paying = false
                }
            }
        }
    }
}
