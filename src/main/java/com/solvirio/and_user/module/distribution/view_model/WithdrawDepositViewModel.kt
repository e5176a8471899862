/*
 * Drives the withdrawal screen: initData loads the saved withdraw account and store balance, every
 * write to amount runs its policy to refresh canWithdraw and exceedsBalance, toWithdraw sends a
 * code and moves to the code screen, and confirmWithdraw submits the amount. Until initData
 * finishes, balance is 0 and hasWithdrawAccount is false, so no amount can be withdrawn yet.
 */
package com.solvirio.and_user.module.distribution.view_model

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.solvirio.and_user.bean.ApplyWithdrawResBean
import com.blankj.utilcode.util.ToastUtils
import app.coroutine.CoroutineErrorHandlers
import dagger.hilt.android.lifecycle.HiltViewModel
import app.distribution.DistributionRepository
import javax.inject.Inject
import kotlinx.coroutines.launch
import session.UserSession

@HiltViewModel
class WithdrawDepositViewModel @Inject constructor(
    private val distributionRepository: DistributionRepository
) : ViewModel() {
    var balance by mutableStateOf(0f)
    /**
     * Assigned and read only inside initData.
     */
    private lateinit var applyWithdraw: ApplyWithdrawResBean
    var alipayAccount by mutableStateOf("")
    /**
     * Set only in initData's finally block, by comparing alipayAccount with the placeholder text.
     */
    var hasWithdrawAccount = false
    /**
     * The user's phone from the session; the code request and the confirm call both send it.
     */
    var account = ""

    // The policy recomputes the withdraw flags each time a new amount is compared with the old one
    val amount = mutableStateOf("0", object : SnapshotMutationPolicy<String> {
        override fun equivalent(a: String, b: String): Boolean {
            // Only whole numbers can enable withdrawal: with balance 100 and an account set, "50"
            // makes canWithdraw true, "150" sets exceedsBalance, and "12.5" or "" leaves
            // canWithdraw false.
            if (b.isNotEmpty() && !b.contains('.')) {
                val amountFloat = b.toFloatOrNull() ?: 0f
                if (amountFloat == 0f) {
                    canWithdraw = false
                    exceedsBalance = false
                    // The answer is still plain string equality, so the flags change as a side
                    // effect of every compare.
                    return a == b
                }
                exceedsBalance = amountFloat > balance
                canWithdraw = !exceedsBalance && hasWithdrawAccount
                return a == b
            }
            canWithdraw = false
            exceedsBalance = (b.toFloatOrNull() ?: 0f) > balance
            return a == b
        }
    })
    var realName by mutableStateOf("")
    var canWithdraw by mutableStateOf(false)
    var exceedsBalance by mutableStateOf(false)


    fun initData() {
        viewModelScope.launch(CoroutineErrorHandlers.exceptionHandler) {
            try {
                applyWithdraw = distributionRepository.applyWithdraw()
                alipayAccount = applyWithdraw.alipayAccount
                if (alipayAccount.isEmpty()) {
                    // The placeholder doubles as the "no account" marker checked in finally.
                    alipayAccount = "请先去设置提现账号"
                }
                account = UserSession.getUserPhone() ?: ""
                balance = applyWithdraw.storeBalance
            } catch (e: Exception) {
                alipayAccount = "请先去设置提现账号"
            } finally {
                // Runs on success and on failure, so the flag always matches what the screen
                // shows.
                hasWithdrawAccount = alipayAccount != "请先去设置提现账号"
            }
        }
    }

    fun toWithdraw(navController: NavController) {
        if (canWithdraw) {
            viewModelScope.launch(CoroutineErrorHandlers.exceptionHandler) {
                // Only the toast depends on the send result; the navigation below runs either way.
                if (distributionRepository.sendWithdrawCode(account).isSuccess) {
                    ToastUtils.showShort("验证码已发送")
                }
                navController.navigate("验证码")
            }
        }
    }

    fun confirmWithdraw(navController: NavController) {
        viewModelScope.launch(CoroutineErrorHandlers.exceptionHandler) {
            distributionRepository.confirmWithdraw(account, amount.value, realName)
            // Keeps the "提现" entry on the back stack and drops the screens above it.
            navController.navigate("提现成功") {
                popUpTo("提现") {
                    inclusive = false
                }
            }
        }
    }

    companion object
}
