/*
 * Builds ProductDetailActivity with no extras and no server and checks which of its clicks start
 * another page.
 */
package com.solvirio.and_user.module.home.activity

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The product page skeleton: its store phone row opens the store booking page; its other rows do nothing yet. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailActivityTest {

    @Test
    fun storePhoneRowOpensTheStoreBooking() {
        val page = Robolectric.buildActivity(ProductDetailActivity::class.java).setup().get()
        // tv_sc is one of the rows that must do nothing, so no activity may have been started.
        page.tv_sc.performClick()
        assertNull(shadowOf(page).nextStartedActivity)

        // The view is looked up by its numeric resource id, and its click must start
        // UserStoreAppointActivity.
        page.findViewById<View>(2131297350)!!.performClick()
        val booking = shadowOf(page).nextStartedActivity
        assertEquals(UserStoreAppointActivity::class.java.name, booking.component!!.className)
        // Building the booking page from the captured intent shows it can be set up with what the
        // product page sent.
        Robolectric.buildActivity(UserStoreAppointActivity::class.java, booking).setup()
    }
}
