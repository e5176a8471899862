package app.distribution

import app.http.ApiClient
import com.solvirio.and_user.module.distribution.view_model.WithdrawDepositViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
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
        assertFalse(deposit.canWithdraw || deposit.exceedsBalance)
        deposit.amount.value = "150"
        deposit.amount.value = ""
        assertFalse(deposit.exceedsBalance)
    }
}
