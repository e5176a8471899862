/*
 * Drives a voucher purchase across four Robolectric screens. A store page opens the voucher list
 * for result, the list's first row opens that voucher's details, the details' goods row opens
 * payment for result, and payment is submitted. Each screen is built from the Intent its
 * predecessor recorded on its shadow, so the steps must run in this order. The shop stub is
 * started and a user logged in first, because these screens load their data over HTTP.
 */
package com.solvirio.and_user.module.shop.activity

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import app.distribution.logIn
import app.distribution.startHttp
import app.store.waitUntil
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.GoodsBean
import com.solvirio.and_user.module.goods.activity.PayOrderNowActivity
import com.solvirio.and_user.module.store.activity.CustomStoreDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopstub.ShopTestRunner

/** A store's vouchers from its page: one for named goods shows them, then goes to payment. */
@RunWith(ShopTestRunner::class)
class BuyVoucherJobTest {

    @Test
    fun voucherForNamedGoodsShowsThemAndIsPaidFor() {
        startHttp()
        logIn("13800000001")
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomStoreDetailActivity::class.java).putExtra("storeId", "s2")
        val store = Robolectric.buildActivity(CustomStoreDetailActivity::class.java, intent).setup().get()
        // The notice text is filled after the store page's data arrives, so the row is clicked
        // only once it shows something.
        waitUntil("voucher notice") { store.noticeView.text.isNotEmpty() }
        store.noticeLayout.performClick()
        // Peeking leaves the recorded request in place, so the next step can still take it to
        // build the voucher list.
        waitUntil("voucher list opened") { shadowOf(store).peekNextStartedActivityForResult() != null }

        val list = Robolectric.buildActivity(BuyVoucherActivity::class.java, shadowOf(store).nextStartedActivityForResult.intent).setup().get()
        waitUntil("vouchers") { list.mItemList.isNotEmpty() }
        // Measuring and laying out the list at a fixed size creates its view holders; without them
        // findViewHolderForAdapterPosition returns null.
        list.mRecyclerView.measure(0, 0)
        list.mRecyclerView.layout(0, 0, 1080, 1920)
        list.mRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(2131297434)!!.performClick()

        val details = Robolectric.buildActivity(BuyVoucherDetailsActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        assertEquals("充值¥2000", details.mTvTitle.text.toString())
        waitUntil("the voucher's goods") { details.mItemList.isNotEmpty() }
        assertEquals(listOf("g4"), details.mItemList.map { (it as GoodsBean).goodsId })
        details.mRlGoods.performClick()
        waitUntil("payment opened") { shadowOf(details).peekNextStartedActivityForResult() != null }

        val pay = Robolectric.buildActivity(PayOrderNowActivity::class.java, shadowOf(details).nextStartedActivityForResult.intent).setup().get()
        pay.findViewById<RadioButton>(R.id.rb_wechat_pay)!!.isChecked = true
        // Checking the radio button must switch payType before the pay button is pressed.
        assertEquals("wx", pay.payType)
        pay.payButton.performClick()
        // Ping++ answers unpaid here: the payment page closes, the voucher list stays for another try.
        waitUntil("payment answer") { pay.isFinishing }
        // The voucher list was started plainly, not for result, and is expected to outlive the
        // closed payment page.
        assertFalse(list.isFinishing)
    }
}
