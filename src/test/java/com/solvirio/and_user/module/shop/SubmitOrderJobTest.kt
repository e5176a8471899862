/*
 * Provides shared helpers for the shop job tests, along with tests of order submission,
 * card-voucher payment, buy-now with a measurement record and master selection. idleUntil,
 * nextStarted, tapRow and pullToRefresh drive the Robolectric main looper and the shadow
 * application's queue of started activities. unpaidOrder and receivedOrder build orders straight
 * through the repositories, and openOrderDetails and openSubmitOrder launch a screen through its
 * static starter, build it from the started intent and wait for its data. Tests call startHttp and
 * logIn before any of these so that the repositories reach the stub server as a user. pick answers
 * a screen's pending for-result request as a chooser screen would.
 */
package com.solvirio.and_user.module.shop

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.distribution.ShopRepository
import app.distribution.StoreRepository
import app.distribution.UserRepository
import app.distribution.cartShirts
import app.distribution.finish
import app.distribution.logIn
import app.distribution.startHttp
import app.hilt.BaseListFragment
import app.store.latestToast
import com.google.gson.Gson
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.AppointTimeBean
import com.solvirio.and_user.bean.OrderCouponBean
import com.solvirio.and_user.bean.StoreVoucherBean
import com.solvirio.and_user.bean.SubmitOrderReqBean
import com.solvirio.and_user.bean.UserVoucherBean
import com.solvirio.and_user.module.goods.activity.PayOrderNowActivity
import com.solvirio.and_user.module.me.order.OrderDetailsActivity
import com.solvirio.and_user.module.shop.activity.PaySuccActivity
import com.solvirio.and_user.module.shop.activity.SelectCustomerActivity
import com.solvirio.and_user.module.shop.activity.SelectMasterActivity
import com.solvirio.and_user.module.shop.activity.SubmitOrderActivity
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import shopstub.ShopServer
import shopstub.ShopTestRunner

/**
 * Polls for at most 10 seconds: each round drains the main looper and then sleeps 10 ms so work on
 * other threads can post results, which allows about 1000 rounds. A timeout does not fail here, so
 * the assertion that follows fails instead.
 */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    // A final drain so that work posted by the step that made done() true also runs before the
    // caller looks.
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Takes the next queued started-activity intent off the application's queue, so each intent can be
 * read once.
 */
fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** Lays a list out and taps the view id (or the row) of its row at position. */
fun tapRow(list: RecyclerView, position: Int, id: Int = View.NO_ID) {
    // An exact 1080×1920 measure and layout creates the row views; without them
    // findViewHolderForAdapterPosition returns null and the !! throws. A position outside that
    // area has no holder either.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    val row = list.findViewHolderForAdapterPosition(position)!!.itemView
    (if (id == View.NO_ID) row else row.findViewById<View>(id)!!).performClick()
    // Runs work posted by the click handler before the caller checks its effects.
    shadowOf(Looper.getMainLooper()).idle()
}

/** Pulls a list down as a user does to refresh it. */
fun pullToRefresh(list: BaseListFragment<*>) {
    list.mRefreshLayout.autoRefresh()
    // Moves the looper clock a second ahead so delayed refresh work runs.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

/** An order of count shirts, left unpaid. */
suspend fun unpaidOrder(count: Int): String {
    val shop = ShopRepository.getInstance()
    val ids = cartShirts(count)
    // The place-order data supplies the user's address for the new order.
    val place = shop.getPlaceOrderData(ids).finish().values()[0].results
    return shop.createOrder(SubmitOrderReqBean().apply {
        shopCarIds = ids; personAddressId = place.personAddresses.personAddressId; payType = "zfb"
        // An empty list means no measurement record is attached to any line.
        personPhysicistId = ArrayList()
    }).finish().values()[0].results.personOrderId
}

/** An order of one shirt, paid, shipped and received. */
suspend fun receivedOrder(): String {
    val orderId = unpaidOrder(1)
    ShopServer.shared().payAndShip(orderId)
    // Receipt is confirmed through the repository, without the confirm dialog.
    UserRepository.getInstance().confirmReceipt(orderId).finish().assertNoErrors()
    return orderId
}

fun openOrderDetails(orderId: String): OrderDetailsActivity {
    OrderDetailsActivity.start2(RuntimeEnvironment.getApplication(), orderId)
    val details = Robolectric.buildActivity(OrderDetailsActivity::class.java, nextStarted()).setup().get()
    // Returns only after the details have loaded or the 10-second poll has ended.
    idleUntil { details.orderDetails != null }
    return details
}

fun openSubmitOrder(ids: ArrayList<String>): SubmitOrderActivity {
    SubmitOrderActivity.startWithCartIds(RuntimeEnvironment.getApplication(), ids)
    val screen = Robolectric.buildActivity(SubmitOrderActivity::class.java, nextStarted()).setup().get()
    idleUntil { screen.cartSubmitResp != null }
    return screen
}

/**
 * Clicks the row that opens a chooser, then replies RESULT_OK to exactly the intent that was
 * started for result.
 */
private fun pick(screen: SubmitOrderActivity, row: View, result: Intent) {
    row.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, result)
    shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(ShopTestRunner::class)
class SubmitOrderJobTest {

    @Test
    fun cartLinesWithACouponNotAVoucherBecomeAnUnpaidOrderThatItsDetailsCancelAndDelete() = runBlocking<Unit> {
        startHttp()
        logIn("13800000007")
        val screen = openSubmitOrder(cartShirts(4))
        // cartShirts(4) shows as one goods row, priced at 4 × 299 = ¥1196.
        assertEquals(1, screen.goodsRecyclerView.adapter!!.itemCount)
        assertEquals("应付金额：¥1196", screen.payAmountText.text.toString())

        // A card voucher, then a coupon: the coupon drops the voucher.
        pick(screen, screen.cardVoucherLayout, Intent().putExtra("CardVoucherBean",
            Gson().fromJson("""{"cardBalanceId": "b9", "sumCardTicketAmout": 50}""", UserVoucherBean::class.java)))
        // 1196 − 50 = 1146 once the voucher is applied.
        assertEquals("应付金额：¥1146", screen.payAmountText.text.toString())
        pick(screen, screen.discountText, Intent().putExtra("COUPON", OrderCouponBean().apply {
            couponReceiveId = "r2"; manMoney = 1000.0; money = 100.0
        }))
        assertNull(screen.submitReq.cardBalanceId)
        // With the voucher dropped only the coupon counts, so 1196 − 100 = 1096, not 1046.
        assertEquals("应付金额：¥1096", screen.payAmountText.text.toString())

        // No pay method chosen: nothing is sent.
        screen.submitButton.performClick()
        // submitting stays false, so no request started without a pay method.
        assertFalse(screen.submitting)
        screen.payTypeGroup.check(R.id.rbtn_zfb)
        screen.remarkEdit.setText("尽快发货")
        // The address list came back with none chosen: the shop refuses and the page stays.
        val address = screen.address
        // An empty result carries no PARAM_ADDRESS, so the screen shows the add-address prompt.
        pick(screen, screen.addressLayout, Intent())
        assertEquals("添加新地址", screen.addressText.text.toString())
        screen.submitButton.performClick()
        // The submit must finish and fail before the check that the page did not close.
        idleUntil { !screen.submitting }
        assertFalse(screen.isFinishing)
        pick(screen, screen.addressLayout, Intent().putExtra("PARAM_ADDRESS", address))
        screen.submitButton.performClick()
        idleUntil { screen.isFinishing }

        // Ping++ answers unpaid: the order waits in its details, an hour to pay.
        val details = Robolectric.buildActivity(OrderDetailsActivity::class.java, nextStarted()).setup().get()
        idleUntil { details.orderDetails != null }
        val order = details.orderDetails
        // The stored pay money is the 1096 that the submit screen showed.
        assertEquals(1096.0, order.personOrderPayMoney, 0.0)
        assertEquals("尽快发货", order.personOrderLeaveAMsg)
        assertEquals("等待付款", details.statusText.text.toString())
        assertTrue(details.trackText.text.startsWith("剩余："))
        assertEquals("收货人：小周", details.receiverNameText.text.toString())
        // The third price row shows the coupon as −¥100.
        assertEquals("-¥100", details.priceInfo.adapter.items[2].text)
        assertEquals(1, details.orderDetailRecycler.adapter!!.itemCount)
        // Tapping the tag of the second info row copies the order number to the clipboard.
        tapRow(details.orderInfo, 1, R.id.tv_tag)
        val clipboard = details.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(order.personOrderNo, clipboard.primaryClip!!.getItemAt(0).text.toString())

        tapRow(details.operatorRecycler, 0)
        val pay = nextStarted()
        assertEquals(PayOrderNowActivity::class.java.name, pay.component!!.className)
        // The pay screen receives the order's amount as order_money.
        assertEquals(1096.0, pay.getDoubleExtra("order_money", 0.0), 0.0)
        // Ping++ answers unpaid: the pay page closes and the order waits.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val paying = Robolectric.buildActivity(PayOrderNowActivity::class.java, pay).setup().get()
        paying.payButton.performClick()
        idleUntil { paying.isFinishing }
        // An unpaid answer starts no further screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        // On an unpaid order the second button cancels after a confirm dialog, and the order
        // becomes status 8.
        tapRow(details.operatorRecycler, 1)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
        idleUntil { details.orderDetails.personOrderStatus == 8 }
        assertEquals("交易关闭", details.statusText.text.toString())
        // The server has the status too, not only the screen.
        assertEquals(8, UserRepository.getInstance().getOrderDetails(order.personOrderId).finish().values()[0].results.personOrderStatus)
        // A closed order can only be deleted.
        tapRow(details.operatorRecycler, 0)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
        // Polls until fetching the order fails, then checks that the failure says 订单不存在.
        idleUntil { UserRepository.getInstance().getOrderDetails(order.personOrderId).finish().errorCount() > 0 }
        UserRepository.getInstance().getOrderDetails(order.personOrderId).finish().assertError { it.message == "订单不存在" }
    }

    @Test
    fun theDetailsReloadTheOrderWhenItsHourToPayRunsOut() = runBlocking<Unit> {
        startHttp()
        logIn("13800000007")
        val details = openOrderDetails(unpaidOrder(1))
        // Meanwhile the order was closed.
        UserRepository.getInstance().cancelOrder(details.orderDetails.personOrderId).finish().assertNoErrors()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61))
        idleUntil { details.orderDetails.personOrderStatus == 8 }
        assertEquals("交易关闭", details.statusText.text.toString())
    }

    @Test
    fun wholePricesShowNoDanglingMarkWhereTheDeviceWritesDecimalCommas() = runBlocking<Unit> {
        startHttp()
        logIn("13800000007")
        val orderId = unpaidOrder(1)
        val before = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            val details = openOrderDetails(orderId)
            val row = details.orderDetailRecycler.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals("¥299", row.findViewById<TextView>(R.id.tv_price)!!.text.toString())
            assertEquals("¥299", details.priceInfo.adapter.items[4].text)
        } finally {
            Locale.setDefault(before)
        }
    }
}

@RunWith(ShopTestRunner::class)
class CardPaidOrderJobTest {

    @Test
    fun anOrderItsCardVoucherCoversIsPaidWithoutPingppAndItsSellerRemindedOnce() = runBlocking<Unit> {
        startHttp()
        logIn("13800000001")
        val stores = StoreRepository.getInstance()
        // Buys card t1 for store s1 and completes it on the stub server; the last voucher returned
        // for s1 and g2 is later applied to the order.
        val purchase = stores.payCardTicket(Gson().fromJson("""{"cardTicketId": "t1", "rechargeAmount": 1000}""",
            StoreVoucherBean::class.java), "zfb").finish().values()[0].results
        ShopServer.shared().payCardPurchase(purchase.personOrderId)
        val voucher = stores.getUserVouchers("s1", listOf("g2")).finish().values()[0].results.last()
        // 云裳坊's card t2 is for its goods g4 alone: not offered for its g3.
        val named = stores.payCardTicket(Gson().fromJson("""{"cardTicketId": "t2", "rechargeAmount": 2000}""",
            StoreVoucherBean::class.java), "zfb").finish().values()[0].results
        ShopServer.shared().payCardPurchase(named.personOrderId)
        // Card t2 is offered for g4 only: zero vouchers for g3 and one for g4.
        assertEquals(0, stores.getUserVouchers("s2", listOf("g3")).finish().values()[0].results.size)
        assertEquals(1, stores.getUserVouchers("s2", listOf("g4")).finish().values()[0].results.size)

        val screen = openSubmitOrder(cartShirts(1))
        // A coupon, then a card voucher: the voucher drops the coupon.
        pick(screen, screen.discountText, Intent().putExtra("COUPON", OrderCouponBean().apply { couponReceiveId = "r2"; money = 100.0 }))
        pick(screen, screen.cardVoucherLayout, Intent().putExtra("CardVoucherBean", voucher))
        assertNull(screen.submitReq.couponId)
        // The voucher covers the whole 299, so ¥0 remains to pay.
        assertEquals("应付金额：¥0", screen.payAmountText.text.toString())
        screen.payTypeGroup.check(R.id.rbtn_zfb)
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        screen.submitButton.performClick()
        var next: Intent? = null
        // The first intent seen is kept, because reading it removes it from the queue.
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { next = it } != null }
        // A fully covered order goes straight to the success screen, without the pay screen.
        assertEquals(PaySuccActivity::class.java.name, next!!.component!!.className)
        // Paid, not shipped yet: the seller is reminded once.
        val orderId = next!!.getStringExtra("orderId")!!
        val details = openOrderDetails(orderId)
        // A reminder dismissed is not one made: the next tap asks again.
        tapRow(details.operatorRecycler, 0)
        // Cancelling the dialog must not record a reminder, so the next tap shows the dialog
        // again.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        tapRow(details.operatorRecycler, 0)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
        val reminded = { UserRepository.getInstance().getOrderDetails(orderId).finish().values()[0].results.remindOrder }
        // remindOrder becomes 1 only after the confirm.
        idleUntil { reminded() == 1 }
        assertEquals(1, reminded())
        tapRow(details.operatorRecycler, 0)
        // A further tap gives only a toast saying the seller was already reminded.
        assertEquals("您已经提醒商家发货了，请耐心等待", latestToast())
    }
}

@RunWith(ShopTestRunner::class)
class BuyNowJobTest {

    @Test
    fun aCustomSuitBoughtAtOnceNeedsAMeasurementRecordChosenForIt() {
        startHttp()
        logIn("13800000001")
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        SubmitOrderActivity.start(host, AppointTimeBean().apply {
            // goodsShopType 2 marks the suit that needs a record before the order can be sent.
            goodsId = "g1"; storeId = "s1"; gooodsNum = 1; goodsShopType = 2; fabricSpecId = "f1"
        })
        val screen = Robolectric.buildActivity(SubmitOrderActivity::class.java, nextStarted()).setup().get()
        idleUntil { screen.cartSubmitResp != null }
        assertEquals(1, screen.goodsRecyclerView.adapter!!.itemCount)
        screen.payTypeGroup.check(R.id.rbtn_zfb)
        // No measurement record chosen for the suit: nothing is sent.
        screen.submitButton.performClick()
        assertFalse(screen.submitting)

        // The row's ll_discount view opens SelectCustomerActivity for result.
        tapRow(screen.goodsRecyclerView, 0, R.id.ll_discount)
        val asked = shadowOf(screen).nextStartedActivityForResult.intent
        val select = Robolectric.buildActivity(SelectCustomerActivity::class.java, asked).setup().get()
        idleUntil { select.dataList.isNotEmpty() }
        // Picks the first customer and then that customer's first record from the nested list.
        tapRow(select.customerList, 0, R.id.rootView)
        val records = select.customerList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rv_physicist_list)!!
        tapRow(records, 0, R.id.rootView)
        select.confirmButton.performClick()
        // The chooser's own result code and intent are passed back, just as the platform would
        // deliver them.
        shadowOf(screen).receiveResult(asked, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        screen.submitButton.performClick()
        idleUntil { screen.isFinishing }
        val details = Robolectric.buildActivity(OrderDetailsActivity::class.java, nextStarted()).setup().get()
        idleUntil { details.orderDetails != null }
        // The created line carries the chosen record, its fabric name and master m1.
        assertEquals("pp1", details.orderDetails.orderDetailList[0].personPhysicistId)
        assertEquals("意大利羊毛", details.orderDetails.orderDetailList[0].fabricName)
        assertEquals("m1", details.orderDetails.orderDetailList[0].physicistId)
    }

    @Test
    fun aRecordChosenUnderOneMasterIsLetGoWhenAnotherMasterIsChecked() {
        startHttp()
        val user = logIn("13800000011")
        // Two records under masters m1 and m2 give two customer rows.
        ShopServer.shared().measure(user.personId, "m1", """{"personName": "阿明"}""")
        ShopServer.shared().measure(user.personId, "m2", """{"personName": "阿明"}""")
        val select = Robolectric.buildActivity(SelectCustomerActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SelectCustomerActivity::class.java)).setup().get()
        idleUntil { select.dataList.size == 2 }
        tapRow(select.customerList, 0, R.id.rootView)
        tapRow(select.customerList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.rv_physicist_list)!!, 0, R.id.rootView)
        // Checking a second customer clears the record chosen under the first, so confirming
        // returns RESULT_CANCELED.
        tapRow(select.customerList, 1, R.id.rootView)
        select.confirmButton.performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(select).resultCode)
    }
}

@RunWith(ShopTestRunner::class)
class SelectMasterJobTest {

    @Test
    fun confirmingWithNoMasterChosenKeepsTheScreenOpen() {
        // No HTTP or login is needed: with no master chosen, confirming must leave the screen
        // open.
        val screen = Robolectric.buildActivity(SelectMasterActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SelectMasterActivity::class.java)).setup().get()
        screen.confirmButton.performClick()
        assertFalse(screen.isFinishing)
    }
}
