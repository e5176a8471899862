/*
 * Checks the pay-success screen after payments that the PaidPingpp shadow reports as paid. One
 * test pays an order submitted from the cart and then an existing unpaid order through
 * PayOrderNowActivity, and the other pays a store voucher. The Config installs that shadow and
 * instruments the pingpp package so its calls reach the shadow. Each step builds the next screen
 * from the intent the previous one started and polls until its data loads. rows() turns the
 * success screen's info list into a map for lookup by label.
 */
package com.solvirio.and_user.module.shop

import androidx.appcompat.app.AppCompatActivity
import app.distribution.cartShirts
import app.distribution.logIn
import app.distribution.startHttp
import com.google.gson.Gson
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.StoreVoucherBean
import com.solvirio.and_user.module.goods.activity.PayOrderNowActivity
import com.solvirio.and_user.module.me.activity.CardVoucherActivity
import com.solvirio.and_user.module.me.order.OrderDetailsActivity
import com.solvirio.and_user.module.shop.activity.PaySuccActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pingpp.PaidPingpp
import shopstub.ShopTestRunner

/** Payments that Ping++ (here, a test's shadow) answers as paid. */
@RunWith(ShopTestRunner::class)
@Config(shadows = [PaidPingpp::class], instrumentedPackages = ["pingpp"])
class PayJobTest {

    /**
     * Keeps the intent caught inside a polling lambda, because reading nextStartedActivity removes
     * it from the queue.
     */
    private var started: android.content.Intent? = null

    /**
     * associate keeps the last text when two rows share a label.
     */
    private fun rows(screen: PaySuccActivity) = screen.infoList.adapter.items.associate { it.label to it.text }

    @Test
    fun aPaidSubmittedOrderAndAPaidExistingOrderShowPaySuccess() = runBlocking<Unit> {
        startHttp()
        logIn("13800000001")
        val submit = openSubmitOrder(cartShirts(2))
        submit.payTypeGroup.check(R.id.rbtn_wx)
        submit.submitButton.performClick()
        // The success screen starts after an asynchronous submit, so the poll keeps the first
        // intent seen.
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { started = it } != null }
        val succ = Robolectric.buildActivity(PaySuccActivity::class.java, started).setup().get()
        idleUntil { succ.infoList.adapter.items.isNotEmpty() }
        // Two shirts at 299 each show as ¥598.
        assertEquals("¥598", rows(succ)["订单金额"])
        assertEquals(succ.getString(R.string.common_wechat_pay), rows(succ)["支付方式"])
        succ.button4.performClick()
        val details = nextStarted()
        assertEquals(OrderDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(succ.orderId, details.getStringExtra("orderId"))

        // An order left unpaid, paid later from its details.
        val unpaid = unpaidOrder(1)
        // A plain host activity to launch the pay screen from.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PayOrderNowActivity.launch(host, unpaid, 299.0)
        val pay = Robolectric.buildActivity(PayOrderNowActivity::class.java, nextStarted()).setup().get()
        // The 299.0 passed in is shown with no decimals, as ¥299.
        assertEquals("¥299", pay.amountText.text.toString())
        pay.payButton.performClick()
        idleUntil { pay.isFinishing }
        val paid = Robolectric.buildActivity(PaySuccActivity::class.java, nextStarted()).setup().get()
        idleUntil { paid.infoList.adapter.items.isNotEmpty() }
        assertEquals(unpaid, paid.orderId)
        // unpaidOrder creates the order with payType "zfb", and the screen shows the Alipay label
        // for it.
        assertEquals(paid.getString(R.string.common_alipay), rows(paid)["支付方式"])
    }

    @Test
    fun aPaidStoreVoucherOpensTheUsersVouchers() {
        startHttp()
        logIn("13800000001")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PayOrderNowActivity.startWithVoucher(host,
            Gson().fromJson("""{"cardTicketId": "t1", "rechargeAmount": 1000}""", StoreVoucherBean::class.java)).subscribe()
        val pay = Robolectric.buildActivity(PayOrderNowActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        // The voucher's rechargeAmount of 1000 becomes the amount to pay.
        assertEquals("¥1000", pay.amountText.text.toString())
        pay.payButton.performClick()
        idleUntil { pay.isFinishing }
        // After a voucher is paid, the next screen is the user's voucher list rather than the
        // pay-success screen.
        assertEquals(CardVoucherActivity::class.java.name, nextStarted().component!!.className)
    }
}
