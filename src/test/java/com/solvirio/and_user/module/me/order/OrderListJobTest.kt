/*
 * Checks the order tabs of OrderActivity against orders made through the checkout's repository
 * calls. unpaidOrder places an order as the checkout does, and openTab opens the screen with a
 * given start call. openTab then checks which tab is showing and waits for that tab's rows.
 * confirm accepts the latest dialog, and button finds an action in a row's button bar by its text.
 * The tests cancel, refuse a cancel, refresh, receive and delete, and then read each order's
 * status back from the server.
 */
package com.solvirio.and_user.module.me.order

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.distribution.ShopRepository
import app.distribution.UserRepository
import app.distribution.cartShirts
import app.distribution.finish
import app.distribution.logIn
import app.distribution.startHttp
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.OrderBean
import com.solvirio.and_user.bean.SubmitOrderReqBean
import com.solvirio.and_user.module.shop.pullToRefresh
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import shopstub.ShopServer
import shopstub.ShopTestRunner

@RunWith(ShopTestRunner::class)
class OrderListJobTest {

    /**
     * Ten-second poll that idles the main looper between checks and sleeps 5 ms.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** A new user's first unpaid order of one shirt, as the checkout makes it. */
    private fun unpaidOrder(): String = runBlocking {
        // An address is added first because the place-order data supplies the address id the order
        // needs.
        UserRepository.getInstance().addAddress("阿明", "13800000061", "广东", "深圳", "南山", "一号")
            .finish().assertNoErrors()
        val shop = ShopRepository.getInstance()
        val ids = cartShirts(1)
        val place = shop.getPlaceOrderData(ids).finish().values()[0].results
        // The reply's personOrderId is the result; callers use it to query the server.
        shop.createOrder(SubmitOrderReqBean().apply {
            shopCarIds = ids; personAddressId = place.personAddresses.personAddressId; payType = "zfb"
            personPhysicistId = ArrayList()
        }).finish().values()[0].results.personOrderId
    }

    /** Opens OrderActivity as the Me tab's shortcut does and gives tab [tab] once it shows its orders. */
    private fun openTab(start: () -> Unit, tab: Int): OrderListFragment {
        // start must start OrderActivity from the application context, because the intent is read
        // from the application's queue. The check on currentItem shows which tab that start
        // selects. The wait needs laid-out children too, since callers read rows directly.
        start()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Robolectric.buildActivity(OrderActivity::class.java, intent).setup().get()
        assertEquals(tab, screen.viewPager.currentItem)
        val page = screen.fragments[tab] as OrderListFragment
        waitFor { page.p.mItems.isNotEmpty() && page.mRecyclerView.childCount > 0 }
        return page
    }

    private fun confirm() {
        // Idling first lets the dialog opened by the preceding tap appear before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
    }

    /**
     * Searches only the laid-out buttons of the row's bar. first throws NoSuchElementException
     * when no button has that exact text.
     */
    private fun RecyclerView.button(row: Int, text: String) = getChildAt(row).findViewById<RecyclerView>(R.id.rv_bar_btn)!!
        .let { bar -> (0 until bar.childCount).map { bar.getChildAt(it) } }
        .first { it.findViewById<TextView>(R.id.btn_operator)!!.text == text }

    @Test
    fun anUnpaidOrderIsCancelledFromItsTab() {
        startHttp()
        logIn("13800000061")
        val orderId = unpaidOrder()
        // startUnpaid opens on tab 1.
        val page = openTab({ OrderActivity.startUnpaid(RuntimeEnvironment.getApplication()) }, 1)
        assertEquals(1, page.p.mItems.size)
        val row = page.mRecyclerView.getChildAt(0)
        assertEquals("待付款", row.findViewById<TextView>(R.id.tv_order_bar)!!.text.toString())
        assertEquals("共1件商品", row.findViewById<TextView>(R.id.tv_goods_count)!!.text.toString())
        // A card opens its order's details.
        row.performClick()
        assertEquals(orderId, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getStringExtra("orderId"))

        page.mRecyclerView.button(0, "取消订单").performClick()
        confirm()
        // The tab reloads without the order.
        waitFor { page.p.mItems.isEmpty() }
        // After the cancel the server holds status 8 for the order.
        assertEquals(8, UserRepository.getInstance().getOrderDetails(orderId).finish().values()[0].results.personOrderStatus)
    }

    @Test
    fun aPullToRefreshShowsTheFirstPageAgainWithAnOrderPlacedSince() {
        startHttp()
        logIn("13800000065")
        val first = unpaidOrder()
        val page = openTab({ OrderActivity.startUnpaid(RuntimeEnvironment.getApplication()) }, 1)
        // Placed after the tab loaded, so only a reload can show it.
        val placed = unpaidOrder()
        pullToRefresh(page)
        waitFor { page.p.mItems.size == 2 }
        // Compared as sets because the order of the two rows is not fixed.
        assertEquals(setOf(first, placed), page.p.mItems.map { (it as OrderBean).personOrderId }.toSet())
    }

    @Test
    fun aCancelTheServerRefusesLeavesTheOrder() {
        startHttp()
        logIn("13800000062")
        val orderId = unpaidOrder()
        val page = openTab({ OrderActivity.startUnpaid(RuntimeEnvironment.getApplication()) }, 1)
        // Meanwhile the order was paid and shipped.
        ShopServer.shared().payAndShip(orderId)
        page.mRecyclerView.button(0, "取消订单").performClick()
        confirm()
        // The refusal arrives as this toast message.
        waitFor { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text == "订单状态已变更" }
        // The order keeps status 3, which payAndShip gave it.
        assertEquals(3, UserRepository.getInstance().getOrderDetails(orderId).finish().values()[0].results.personOrderStatus)
    }

    @Test
    fun aShippedOrderIsReceivedAndAClosedOneDeletedFromTheirTabs() {
        startHttp()
        logIn("13800000064")
        val shipped = unpaidOrder()
        ShopServer.shared().payAndShip(shipped)
        // startShipped opens on tab 3.
        val toReceive = openTab({ OrderActivity.startShipped(RuntimeEnvironment.getApplication()) }, 3)
        toReceive.mRecyclerView.button(0, "确认收货").performClick()
        confirm()
        waitFor { toReceive.p.mItems.isEmpty() }
        // Confirming receipt moves the order to status 4.
        assertEquals(4, UserRepository.getInstance().getOrderDetails(shipped).finish().values()[0].results.personOrderStatus)

        val closed = unpaidOrder()
        // Cancelled through the repository so the order is closed before the all-orders tab loads.
        UserRepository.getInstance().cancelOrder(closed).finish().assertNoErrors()
        val app = RuntimeEnvironment.getApplication()
        // The Me tab's 全部订单.
        val all = openTab({ app.startActivity(Intent(app, OrderActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }, 0)
        // Both orders are listed: the received one and the closed one.
        assertEquals(2, all.p.mItems.size)
        // Row 0 must carry a 删除订单 button, because button throws if it finds none.
        all.mRecyclerView.button(0, "删除订单").performClick()
        confirm()
        waitFor { all.p.mItems.size == 1 }
        // Once deleted, the server answers a details request for the order with an error.
        UserRepository.getInstance().getOrderDetails(closed).finish().assertError(Exception::class.java)
    }
}
