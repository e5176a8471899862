/*
 * Drives AppointInfoActivity the way a caller starts it. launch runs on a bare host activity, and
 * the form is then built from the intent the host recorded. The first test fills region, address,
 * date and time through the form's dialogs and checks the booking the server stored. The second
 * submits a form with no address, and the third sends a booking whose time was already set. idle
 * runs the main looper, then sleeps briefly so that answers from other threads can be posted.
 */
package app.goods

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.distribution.logIn
import app.distribution.startHttp
import com.solvirio.and_user.bean.AppointTimeBean
import com.solvirio.and_user.bean.MasterBean
import com.solvirio.and_user.module.goods.activity.AppointInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import shopstub.ShopServer
import shopstub.ShopTestRunner
import java.util.Calendar

/** Booking a home visit of a master: the form's pickers, then the booking on the stand-in shop. */
@RunWith(ShopTestRunner::class)
class AppointInfoJobTest {

    @Test
    fun filledFormBooksTheMaster() {
        startHttp()
        logIn("13800000001")
        // The host only needs to start the form for a result; the stream that launch returns is
        // subscribed but its values are never read.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val master = MasterBean().apply { physicistId = "m1"; storeName = "锦衣定制" }
        val booking = AppointTimeBean().apply { physicistId = "m1"; storeId = "s1"; reservationType = 0 }
        AppointInfoActivity.launch(host, master, booking).subscribe()
        idle()
        // Robolectric records the start instead of running it, so the form is built by hand from
        // the recorded intent.
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        val form = Robolectric.buildActivity(AppointInfoActivity::class.java, intent).setup().get()

        form.regionText.performClick()
        val region = ShadowAlertDialog.getLatestAlertDialog()
        val fields = shadowOf(region).view as LinearLayout
        // The region dialog's view holds three EditTexts, filled in the order province, city,
        // district.
        listOf("广东省", "广州市", "天河区").forEachIndexed { i, name -> (fields.getChildAt(i) as EditText).setText(name) }
        region.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        form.detailAddressInput.setText("体育西路 5 号")

        // Booking for tomorrow keeps the date in the future whatever day the test runs.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        form.dateText.performClick()
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH))
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        form.timeText.performClick()
        // Two list dialogs open in turn, and the assertion below expects 10:30 from these picks:
        // index 10 in the first list, index 30 in the second.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(10)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(30)

        form.nextButton.performClick()
        // Polls for up to ten seconds; if the form never finishes, the assertion fails instead of
        // the loop hanging.
        val deadline = System.currentTimeMillis() + 10_000
        while (!form.isFinishing && System.currentTimeMillis() < deadline) idle()
        assertTrue(form.isFinishing)
        // The bookings come back as one JSON text for person id p1; the third test reads the id
        // from the logged-in user instead.
        val bookings = ShopServer.shared().bookingsOf("p1")
        // %tF formats the Calendar as year-month-day, the date part of the expected
        // reservationTime.
        val day = String.format("%tF", tomorrow)
        assertTrue(bookings, bookings.contains("\"reservationTime\":\"$day 10:30\""))
        assertTrue(bookings, bookings.contains("广东省广州市天河区体育西路 5 号"))
        // No remark was typed, so the booking must carry 无 in the remarks field.
        assertTrue(bookings, bookings.contains("\"remarks\":\"无\""))
    }

    @Test
    fun formWithNoAddressIsNotSent() {
        // There is no startHttp or login here, because the form is expected to stop at its own
        // check for a missing address.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppointInfoActivity.launch(host, MasterBean(), AppointTimeBean().apply { reservationType = 0 }).subscribe()
        idle()
        val form = Robolectric.buildActivity(AppointInfoActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        form.nextButton.performClick()
        idle()
        assertEquals("请选择地址", app.store.latestToast())
        assertFalse(form.isFinishing)
    }

    @Test
    fun aBookingWithItsTimeAlreadySetIsSentAtThatTime() {
        startHttp()
        val user = logIn("13900000091")
        // 09:15 tomorrow; the assertion requires that time, hour zero-padded, to be sent without
        // the time pickers being touched.
        val at = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 15) }
        val booking = AppointTimeBean().apply { physicistId = "m1"; storeId = "s1"; reservationType = 1; reservationTime = at.timeInMillis }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppointInfoActivity.launch(host, MasterBean(), booking).subscribe()
        idle()
        val form = Robolectric.buildActivity(AppointInfoActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        form.nextButton.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (!form.isFinishing && System.currentTimeMillis() < deadline) idle()
        val bookings = ShopServer.shared().bookingsOf(user.personId)
        assertTrue(bookings, bookings.contains("\"reservationTime\":\"${String.format("%tF", at)} 09:15\""))
    }

    /**
     * The 10 ms sleep after each idle gives background threads time to post their results before
     * the next idle.
     */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
