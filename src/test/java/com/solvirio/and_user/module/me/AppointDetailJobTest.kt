/*
 * Opens booking details through AppointDetailActivity.start and checks how a booking is shown and
 * cancelled against the local server. open builds the started activity and waits for appointDetail
 * to load. Cancelling goes through a confirm dialog, and afterwards both the page and the stored
 * booking show the new state.
 */
package com.solvirio.and_user.module.me

import android.os.Looper
import android.view.View
import app.distribution.ShopRepository
import app.distribution.finish
import app.distribution.logIn
import app.distribution.startHttp
import com.solvirio.and_user.R
import com.solvirio.and_user.module.me.activity.AppointDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import shopstub.ShopTestRunner

@RunWith(ShopTestRunner::class)
class AppointDetailJobTest {

    @Before
    fun setUp() = startHttp()

    @Test
    fun confirmedCancelMarksTheBookingCancelled() {
        logIn("13800000002")
        // A store visit takes place at the store.
        val visit = open("b2")
        // Items are found by label, so if the "预约地点" row is missing, first throws instead of
        // failing the assertion.
        assertEquals("广东省广州市越秀区北京路 8 号", visit.infoList.adapter.items.first { it.label == "预约地点" }.text)

        val detail = open("b1")
        assertEquals("待确认", detail.statusText.text.toString())
        assertEquals(View.VISIBLE, detail.actionPanel.visibility)

        detail.cancelButton.performClick()
        // Idling shows the confirm dialog before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
        waitFor { detail.statusText.text.toString() == "已取消" }

        assertEquals(View.GONE, detail.actionPanel.visibility)
        // On the server the cancelled booking has resevationStatus 4, while the page shows "已取消".
        assertEquals(4, ShopRepository.getInstance().getAppointmentDetails("b1").finish().values()[0].results.resevationStatus)
    }

    private fun open(id: String): AppointDetailActivity {
        AppointDetailActivity.start(RuntimeEnvironment.getApplication(), id)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val detail = Robolectric.buildActivity(AppointDetailActivity::class.java, started).setup().get()
        // appointDetail stays null until the detail request answers.
        waitFor { detail.appointDetail != null }
        return detail
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
