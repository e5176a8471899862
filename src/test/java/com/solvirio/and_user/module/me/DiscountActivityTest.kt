/*
 * Opens DiscountActivity the way an order form does, for goods g2 of store s1 in a given count,
 * and checks which of the user's coupons it lists for that amount and which one it returns when
 * tapped. pick builds a fresh host page on each call, so each call starts its own coupon list, and
 * waits for it to fill.
 */
package com.solvirio.and_user.module.me

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.distribution.UserRepository
import app.distribution.finish
import app.distribution.logIn
import app.distribution.startHttp
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.OrderCouponBean
import com.solvirio.and_user.module.me.activity.DiscountActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import shopstub.ShopTestRunner

@RunWith(ShopTestRunner::class)
class DiscountActivityTest {

    @Before
    fun setUp() = startHttp()

    private fun pick(num: Int): DiscountActivity {
        // As the order form asks for one: its cart rows, goods, store, spec, current coupon and count.
        val order = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        DiscountActivity.startForResult(order, null, arrayListOf("g2"), "s1", null, null, num, true).subscribe()
        val activity = Robolectric.buildActivity(DiscountActivity::class.java, shadowOf(order).nextStartedActivity).setup().get()
        val end = System.currentTimeMillis() + 5000
        // This wait gives up after 5 seconds without failing; an empty list then makes single()
        // throw in the test.
        while (activity.itemList.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return activity
    }

    @Test
    fun pickModeListsTheStoreCouponsForTheOrderAmountAndReturnsTheChosenOne() {
        // A user of its own, who takes the s1 coupon: the shared stand-in keeps other tests' spent coupons.
        logIn("13800000031")
        // Takes coupon c1; the checks below read it as having a threshold of 1000 and a value of
        // 100.
        UserRepository.getInstance().receiveCoupon("c1", "1000", "100").finish().assertNoErrors()
        // 2 x 299 does not reach the 1000 threshold of the user's only s1 coupon.
        assertEquals(1, (pick(2).itemList.single() as OrderCouponBean).isFullReduction)

        // 4 x 299 = 1196 reaches 1000, so the same coupon now reads isFullReduction 0 and money
        // 100.
        val activity = pick(4)
        val coupon = activity.itemList.single() as OrderCouponBean
        assertEquals(0, coupon.isFullReduction)
        assertEquals(100.0, coupon.money, 0.0)
        val list = activity.recyclerView
        // Layout makes the recycler create the view holder for position 0 so that its root can be
        // clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.root)!!.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val picked = shadowOf(activity).resultIntent.getParcelableExtra<OrderCouponBean>("COUPON")!!
        // The tapped coupon comes back with RESULT_OK under "COUPON" and is matched by
        // couponReceiveId.
        assertEquals(coupon.couponReceiveId, picked.couponReceiveId)
    }
}
