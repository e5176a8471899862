/*
 * Loads and saves the account that withdrawals are paid to. init calls getData, which fetches the
 * stored account and copies its alipay fields into the two editable states. save builds a new bean
 * from those two states only, validates it, sends it through settingReceiveAccount, and only then
 * replaces withdrawInfo and calls onBack. The loading flag is shared by both paths.
 */
package com.solvirio.and_user.module.distribution.view_model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutine.CoroutineErrorHandlers
import app.distribution.DistributionRepository
import com.solvirio.and_user.bean.ApplyWithdrawResBean
import com.blankj.utilcode.util.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class WithdrawAccountViewModel @Inject constructor(
    private val distributionRepository: DistributionRepository,
) : ViewModel() {
    var loading by mutableStateOf(false)
    val alipayRealName = mutableStateOf("")
    val alipayAccount = mutableStateOf("")
    var withdrawInfo by mutableStateOf(ApplyWithdrawResBean())

    init {
        getData()
    }

    /**
     * Checks each account group as a unit. A group whose fields are all empty is skipped; once any
     * field in it has text, every field in it is required. For example, account "a" with an empty
     * name sums to 1, so the check runs and fails on the name. A failing check shows a toast and
     * returns false at the first missing field.
     */
    private fun validateWithdraw(bean: ApplyWithdrawResBean): Boolean {
        if ((arrayOf(bean.alipayAccount, bean.alipayRealName).sumOf { it.length }) > 0) {
            if (bean.alipayAccount.isEmpty()) {
                ToastUtils.showShort("支付宝账号不能为空")
                return false
            }
            if (bean.alipayRealName.isEmpty()) {
                ToastUtils.showShort("支付宝名称不能为空")
                return false
            }
        }
        // Lengths are summed only to tell whether any bank field has text.
        val sumOf =
            arrayOf(bean.bankRealName, bean.bankAccount, bean.bankName, bean.subbranchName)
                .sumOf { it.length }
        if (sumOf > 0) {
            if (bean.bankAccount.isEmpty()) {
                ToastUtils.showShort("银行账号不能为空")
                return false
            }
            if (bean.bankRealName.isEmpty()) {
                ToastUtils.showShort("银行卡真实姓名不能为空")
                return false
            }
            if (bean.bankName.isEmpty()) {
                ToastUtils.showShort("开户银行不能为空")
                return false
            }
            if (bean.subbranchName.isEmpty()) {
                ToastUtils.showShort("开户支行不能为空")
                return false
            }
        }
        return true
    }

    fun getData() {
        viewModelScope.launch {
            loading = true
            try {
                val applyWithdrawResBean =
                    distributionRepository.applyWithdrawResponse().results ?: withdrawInfo
                alipayRealName.value = applyWithdrawResBean.alipayRealName
                alipayAccount.value = applyWithdrawResBean.alipayAccount
                withdrawInfo = applyWithdrawResBean
            } catch (e: Exception) {
                ToastUtils.showShort(e.message)
            }
            loading = false
        }
    }

    fun save(onBack: () -> Unit) {
        // Returns without launching while a fetch or save is running, so a repeated tap does
        // nothing.
        if (loading) return
        viewModelScope.launch(CoroutineErrorHandlers.exceptionHandler) {
            loading = true
            // Bank fields take the bean's constructor defaults, not values from withdrawInfo.
            val bean = ApplyWithdrawResBean(
                alipayAccount = alipayAccount.value,
                alipayRealName = alipayRealName.value
            )
            try {
            if (validateWithdraw(bean)) {
                distributionRepository.settingReceiveAccount(
                    bean.alipayRealName,
                    bean.alipayAccount,
                    bean.bankRealName,
                    bean.bankAccount,
                    bean.bankName,
                    bean.subbranchName,
                )
                // Local state is replaced only after settingReceiveAccount returns. onBack runs after
                // that.
                withdrawInfo = bean
                onBack()
            }
            } finally {
                // Runs after validation fails, after success, and when the request throws; an
                // exception then goes on to the coroutine's exception handler.
                loading = false
            }
        }
    }
}
