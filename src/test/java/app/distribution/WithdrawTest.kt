/*
 * Exercises the withdraw view models over a DistributionRepository built on the MemberApi service.
 * setUp must run startHttp before logIn, because logIn calls the server. The two deposit tests set
 * balance, account flag and amount text, then read the derived exceedsBalance and canWithdraw
 * flags. The account test saves through the repository and reads the server's refusal from the
 * latest toast.
 */
package app.distribution

import app.goods.await
import app.http.ApiClient
import app.store.latestToast
import com.solvirio.and_user.module.distribution.view_model.WithdrawAccountViewModel
import com.solvirio.and_user.module.distribution.view_model.WithdrawDepositViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import shopstub.ShopTestRunner

@RunWith(ShopTestRunner::class)
class WithdrawTest {

    private lateinit var repository: DistributionRepository

    @Before
    fun setUp() {
        startHttp()
        logIn("13800000001")
        repository = DistributionRepository(ApiClient.createService(MemberApi::class.java))
    }

    @Test
    fun amountAboveBalanceOrWithoutAccountCannotBeWithdrawn() {
        val deposit = WithdrawDepositViewModel(repository)
        deposit.balance = 100f
        deposit.hasWithdrawAccount = true
        deposit.amount.value = "150"
        assertTrue(deposit.exceedsBalance)
        assertFalse(deposit.canWithdraw)
        // 12.5 lies under the balance of 100, yet canWithdraw must still be false.
        deposit.amount.value = "12.5"
        assertFalse(deposit.canWithdraw)
        deposit.amount.value = "100"
        assertTrue(deposit.canWithdraw)
        deposit.hasWithdrawAccount = false
        deposit.amount.value = "99"
        assertFalse(deposit.canWithdraw)
    }

    @Test
    fun aSignTypedOrTheAmountClearedLeavesNoBalanceError() {
        val deposit = WithdrawDepositViewModel(repository)
        deposit.balance = 100f
        deposit.amount.value = "150"
        // The decimal keyboard offers a minus sign.
        deposit.amount.value = "-"
        // After a lone sign, neither flag may stay set, even though the amount before it had
        // exceeded the balance.
        assertFalse(deposit.canWithdraw || deposit.exceedsBalance)
        deposit.amount.value = "150"
        deposit.amount.value = ""
        assertFalse(deposit.exceedsBalance)
    }

    @Test
    fun aRefusedAccountSaveCanBeTriedAgain() {
        logIn("13800000007") // not a member, so the server refuses the account
        val account = WithdrawAccountViewModel(repository)
        account.alipayRealName.value = "小周"
        account.alipayAccount.value = "zhou@example.com"
        // save is only tried once the view model reports it is no longer loading.
        await { !account.loading }
        // Two rounds, with the toast shadow reset between them, require the refusal toast to come
        // back on the second attempt.
        repeat(2) {
            ShadowToast.reset()
            account.save {}
            await { latestToast() == "未开通会员" }
        }
    }
}
