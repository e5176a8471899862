package app.distribution

import android.os.Looper
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import app.http.ApiClient
import com.solvirio.and_user.bean.MemberWithdrawBean
import com.solvirio.and_user.module.distribution.view_model.WithdrawAccountViewModel
import com.solvirio.and_user.module.distribution.view_model.WithdrawDepositViewModel
import com.solvirio.and_user.module.distribution.view_model.WithdrawRecordViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopstub.ShopServer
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

    /** Lets the main looper run the view models' coroutines until the condition holds. */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun withdrawNav() = NavHostController(RuntimeEnvironment.getApplication()).apply {
        navigatorProvider.addNavigator(ComposeNavigator())
        graph = createGraph(startDestination = "提现") {
            composable("提现") {}
            composable("验证码") {}
            composable("提现成功") {}
        }
    }

    @Test
    fun withdrawalShowsInThatMonthsRecords() {
        val account = WithdrawAccountViewModel(repository)
        until { !account.loading }
        account.alipayAccount.value = "ming@example.com"
        account.alipayRealName.value = "阿明"
        var saved = false
        account.save { saved = true }
        until { saved }

        val deposit = WithdrawDepositViewModel(repository)
        deposit.initData()
        until { deposit.hasWithdrawAccount }
        val balance = deposit.balance
        deposit.amount.value = "50"
        assertTrue(deposit.canWithdraw)
        val nav = withdrawNav()
        deposit.toWithdraw(nav)
        until { nav.currentDestination?.route == "验证码" }
        deposit.realName = ShopServer.shared().codeSentTo("13800000001")
        deposit.confirmWithdraw(nav)
        until { nav.currentDestination?.route == "提现成功" }
        assertEquals(balance - 50, runBlocking { repository.applyWithdraw().storeBalance }, 0.01f)

        val records = WithdrawRecordViewModel(repository)
        val presenter = object : PagingDataPresenter<MemberWithdrawBean>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<MemberWithdrawBean>) {}
        }
        val scope = MainScope()
        scope.launch { records.records.collectLatest { presenter.collectFrom(it) } }
        until { presenter.size > 0 }
        scope.cancel()
        val first = presenter.snapshot().items[0]
        assertEquals(50f, first.money)
        assertEquals("ming@example.com", first.account)
        assertEquals("提现处理中", first.statusText)
        assertTrue(records.summary.startsWith("本月提现：¥"))
    }

    @Test
    fun alipayAccountWithoutItsNameIsNotSaved() {
        val account = WithdrawAccountViewModel(repository)
        until { !account.loading }
        account.alipayAccount.value = "ming@example.com"
        account.alipayRealName.value = ""
        var saved = false
        account.save { saved = true }
        until { app.store.latestToast() == "支付宝名称不能为空" && !account.loading }
        assertFalse(saved)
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
}
