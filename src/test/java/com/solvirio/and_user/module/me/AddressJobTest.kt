/*
 * Runs the address jobs end to end against the local HTTP server: adding from the list and making
 * a row the default, editing and deleting in a list opened for picking, and the phone check of
 * both forms. Each test logs in its own phone number and seeds rows through UserRepository. It
 * then drives the activities by hand: started intents are read from Robolectric shadows and built
 * into activities, and results are handed back with receiveResult. waitFor idles the main looper
 * until asynchronous loads land, and row lays the list out so that its rows exist.
 */
package com.solvirio.and_user.module.me

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.distribution.UserRepository
import app.distribution.finish
import app.distribution.logIn
import app.distribution.startHttp
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.AddressResBean
import com.solvirio.and_user.module.me.activity.AddressListActivity
import com.solvirio.and_user.module.me.activity.EditAddressActivity
import com.solvirio.and_user.module.me.activity.UserCreateAddressActivity
import com.solvirio.and_user.module.me.activity.UserMessageActivity
import app.store.latestToast
import org.junit.Assert.assertFalse
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import shopstub.ShopTestRunner

@RunWith(ShopTestRunner::class)
class AddressJobTest {

    /**
     * A getter, so each read asks RuntimeEnvironment for the application again.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Every test needs the server running before it logs in or touches UserRepository.
     */
    @Before
    fun setUp() = startHttp()

    @Test
    fun addedAddressShowsInTheListAndCanBeMadeTheDefault() {
        // This number is not used by any other test shown, so the list below waits for exactly the
        // one address seeded here.
        logIn("13900000021")
        UserRepository.getInstance().addAddress("阿强", "13900000021", "广东省", "广州市", "海珠区", "江南大道 1 号")
            .finish().assertNoErrors()
        // The address row of the personal info page starts AddressListActivity, and its intent is
        // read from the application's shadow.
        Robolectric.buildActivity(UserMessageActivity::class.java).setup().get().addressText.performClick()
        val list = Robolectric.buildActivity(AddressListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { list.p.mItems.size == 1 }

        // The add entry sits in the list footer and starts the create form for a result, so the
        // intent comes from nextStartedActivityForResult.
        list.footerView.findViewById<View>(R.id.tv_add_new)!!.performClick()
        val started = shadowOf(list).nextStartedActivityForResult.intent
        val create = Robolectric.buildActivity(UserCreateAddressActivity::class.java, started).setup().get()
        create.receiverInput.setText("小林")
        create.phoneInput.setText("13900000022")
        create.detailInput.setText("滨江路 8 号")
        // Tapping the area opens an AlertDialog whose view holds three EditTexts, filled in order
        // with province, city and district.
        create.areaText.performClick()
        val picker = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val region = shadowOf(picker).view as ViewGroup
        listOf("广东省", "广州市", "越秀区").forEachIndexed { i, part -> (region.getChildAt(i) as EditText).setText(part) }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the positive button's handling reach the area text before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The area text joins the three parts without separators.
        assertEquals("广东省广州市越秀区", create.areaText.text.toString())
        create.saveButton.performClick()
        // The save is asynchronous; the form finishes only after the server has accepted the
        // address.
        waitFor { create.isFinishing }
        // Results are not passed between hand-built activities, so the form's result code and
        // intent are handed to the list, which then reloads to two rows.
        shadowOf(list).receiveResult(started, shadowOf(create).resultCode, shadowOf(create).resultIntent)
        waitFor { list.p.mItems.size == 2 }

        val added = row(list, "小林")
        // The zone line shows only city and district, separated by a space, and leaves out the
        // province.
        assertEquals("广州市 越秀区", added.findViewById<TextView>(R.id.tv_receiver_address_zone)!!.text.toString())
        assertEquals(View.GONE, added.findViewById<View>(R.id.tv_default)!!.visibility)
        // Making this row the default makes the list reload and put it first, which is why the
        // wait checks index 0.
        added.findViewById<View>(R.id.ibtn_selected)!!.performClick()
        waitFor { (list.p.mItems[0] as AddressResBean).personAddressShoujianren == "小林" }

        assertEquals(View.VISIBLE, row(list, "小林").findViewById<View>(R.id.tv_default)!!.visibility)
        assertEquals(View.GONE, row(list, "阿强").findViewById<View>(R.id.tv_default)!!.visibility)
        val saved = UserRepository.getInstance().getAddresses(1).finish().values()[0].results
        // The server order matches the list: the new default first with personAddressIsmoren 1,
        // and the former one with 0.
        assertEquals(listOf(1, 0), saved.map { it.personAddressIsmoren })
    }

    @Test
    fun orderFormPicksAnAddressAfterOneIsEditedAndAnotherDeleted() {
        logIn("13900000023")
        val users = UserRepository.getInstance()
        users.addAddress("阿强", "13900000023", "广东省", "广州市", "海珠区", "江南大道 1 号").finish().assertNoErrors()
        users.addAddress("小林", "13900000024", "广东省", "广州市", "越秀区", "滨江路 8 号").finish().assertNoErrors()
        val order = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Opens the list for picking from a bare host page; the test subscribes and ignores what
        // is emitted.
        AddressListActivity.createIntentFor(order, true, null).subscribe()
        val list = Robolectric.buildActivity(AddressListActivity::class.java, shadowOf(order).nextStartedActivity).setup().get()
        waitFor { list.p.mItems.size == 2 }

        row(list, "阿强").findViewById<View>(R.id.tv_edit)!!.performClick()
        val started = shadowOf(list).nextStartedActivityForResult.intent
        val edit = Robolectric.buildActivity(EditAddressActivity::class.java, started).setup().get()
        // The edit form loads the address by itself, and waiting for the stored detail keeps that
        // load from overwriting the setText that follows.
        waitFor { edit.detailEdit.text.toString() == "江南大道 1 号" }
        edit.detailEdit.setText("新港路 2 号")
        edit.findViewById<View>(R.id.save_button)!!.performClick()
        waitFor { edit.isFinishing }
        shadowOf(list).receiveResult(started, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        // After the result the list reloads, and the edited row is found by its new detail.
        waitFor { list.p.mItems.any { (it as AddressResBean).personAddressInfo == "新港路 2 号" } }

        row(list, "小林").findViewById<View>(R.id.btn_delete)!!.performClick()
        waitFor { list.p.mItems.size == 1 }
        // The delete also reaches the server, which now holds one address.
        assertEquals(1, users.getAddresses(1).finish().values()[0].results.size)

        // In pick mode, tapping a row sets the list's result to that address under PARAM_ADDRESS,
        // with the edited detail in it.
        row(list, "阿强").findViewById<View>(R.id.constraintLayout)!!.performClick()
        val picked = shadowOf(list).resultIntent.getParcelableExtra<AddressResBean>("PARAM_ADDRESS")!!
        assertEquals("新港路 2 号", picked.personAddressInfo)
    }

    @Test
    fun bothAddressFormsRefuseAShortPhone() {
        logIn("13900000025")
        val users = UserRepository.getInstance()
        users.addAddress("阿强", "13900000025", "广东省", "广州市", "海珠区", "江南大道 1 号").finish().assertNoErrors()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        UserCreateAddressActivity.start(host).subscribe()
        val create = Robolectric.buildActivity(UserCreateAddressActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        create.receiverInput.setText("小林")
        // Seven digits, which is shorter than a full mobile number.
        create.phoneInput.setText("1390000")
        create.saveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The form shows a toast and stays open.
        assertEquals("请输入正确的手机号码", latestToast())
        assertFalse(create.isFinishing)

        val id = users.getAddresses(1).finish().values()[0].results.single().personAddressId
        EditAddressActivity.start(host, id).subscribe()
        val edit = Robolectric.buildActivity(EditAddressActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Waits until the stored phone has loaded before it is replaced, so the load cannot
        // overwrite the short number.
        waitFor { edit.receiverPhoneEdit.text.toString() == "13900000025" }
        edit.receiverPhoneEdit.setText("139")
        edit.findViewById<View>(R.id.save_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请输入正确的手机号码", latestToast())
        assertFalse(edit.isFinishing)
        // After the refused save, the stored phone is unchanged.
        assertEquals("13900000025", users.getAddresses(1).finish().values()[0].results.single().personAddressShoujianrenPhone)
    }

    /** The list's row showing the receiver, after a layout pass. */
    private fun row(list: AddressListActivity, receiver: String): View {
        // Layout at 1080x1920 attaches the rows, and only attached children are searched: a
        // receiver below the first screen is not found, and first throws NoSuchElementException.
        val recycler = list.recyclerView
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_receiver_name)?.text?.toString() == receiver }
    }

    /**
     * Polls done and idles the main looper between tries so posted callbacks run; after 10 seconds
     * it fails and puts the latest toast's text in the message.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
