/*
 * Clears the view model's realName when the withdrawal screen's DisposableEffect is disposed.
 */
package app.distribution.ui

import androidx.compose.runtime.DisposableEffectResult

import com.solvirio.and_user.module.distribution.view_model.WithdrawDepositViewModel

class WithdrawDepositDisposable(private val model: WithdrawDepositViewModel) : DisposableEffectResult {

    override fun dispose() {
        model.realName = ""
    }
}
