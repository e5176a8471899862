/*
 * Follows two booking routes from a store page, starting the shop stub and logging in each time.
 * Each screen is built from the Intent its predecessor recorded. The first route opens the
 * measure-master list from the store's measure row and taps its one master. It then checks the
 * profile and the newest review, and that the booking form receives that master with appointment
 * data of reservation type 0. The second route uses a made-to-measure store whose first button
 * opens the time screen. There the master fragment lists the store before its master, and booking
 * the master sends type 1 with the master's id inside the appointment data.
 */
package com.solvirio.and_user.module.store.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.solvirio.and_user.R
import app.distribution.logIn
import app.distribution.startHttp
import app.store.waitUntil
import com.solvirio.and_user.bean.AppointTimeBean
import com.solvirio.and_user.bean.MasterBean
import com.solvirio.and_user.module.goods.activity.AppointInfoActivity
import com.solvirio.and_user.module.goods.activity.AppointTimeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopstub.ShopTestRunner

/** A store's masters: the list on its page, one master's profile and reviews, then booking that master; a made-to-measure store books through its time screen. */
@RunWith(ShopTestRunner::class)
class MastersJobTest {

    @Test
    fun storeMastersLeadToAProfileAndItsBookingForm() {
        startHttp()
        logIn("13800000001")
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomStoreDetailActivity::class.java).putExtra("storeId", "s1")
        val store = Robolectric.buildActivity(CustomStoreDetailActivity::class.java, intent).setup().get()
        // The masters and the store info arrive separately, so both must be present before the
        // measure row's visibility is checked.
        waitUntil("masters") { store.masterList.isNotEmpty() && store.storeInfo != null }
        assertEquals(View.VISIBLE, store.measureLayout.visibility)
        store.measureLayout.performClick()

        val all = Robolectric.buildActivity(AllMeasureMasterActivity::class.java, shadowOf(store).nextStartedActivity).setup().get()
        assertEquals(listOf("m1"), all.masterList.map { it.physicistId })
        // A fixed-size layout creates the row view holders that the click below needs.
        all.recyclerView.measure(0, 0)
        all.recyclerView.layout(0, 0, 1080, 1920)
        all.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val master = Robolectric.buildActivity(MasterDetailActivity::class.java, shadowOf(all).nextStartedActivity).setup().get()
        // The profile and its reviews load separately; the text checks need both.
        waitUntil("profile") { master.detailsBean != null && master.evaluateItems.isNotEmpty() }
        assertEquals("李师傅", master.storeNameView.text.toString())
        assertEquals("个人介绍：从业十年，擅长西装量体", master.introView.text.toString())
        // Newest review first, under its writer's name.
        master.evaluateList.measure(0, 0)
        master.evaluateList.layout(0, 0, 1080, 1920)
        assertEquals("阿明", master.evaluateList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_name)!!.text.toString())
        master.appointButton.performClick()
        // Peeking waits for the start request without consuming it, so the next line can take it.
        waitUntil("booking form") { shadowOf(master).peekNextStartedActivityForResult() != null }
        val form = shadowOf(master).nextStartedActivityForResult.intent
        assertEquals(AppointInfoActivity::class.java.name, form.component!!.className)
        assertEquals("m1", form.getParcelableExtra<MasterBean>("masterData")!!.physicistId)
        // The profile route sends reservationType 0, against 1 in the time-screen route below.
        assertEquals(0, form.getParcelableExtra<AppointTimeBean>("appointData")!!.reservationType)
    }

    @Test
    fun madeToMeasureStoreBooksAMasterFromItsTimeScreen() {
        startHttp()
        logIn("13800000001")
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomStoreDetailActivity::class.java).putExtra("storeId", "s2")
        val store = Robolectric.buildActivity(CustomStoreDetailActivity::class.java, intent).setup().get()
        waitUntil("store info") { store.storeInfo != null }
        // A made-to-measure store's first button books a measurement.
        store.followButton.performClick()
        val time = Robolectric.buildActivity(AppointTimeActivity::class.java, shadowOf(store).nextStartedActivity).setup().get()
        val masters = time.masterFragment
        // Two entries are expected: the store itself as a bookable entry, then its one master.
        waitUntil("masters") { masters.getP().mItems.size == 2 }
        // The store itself first, then its master.
        assertEquals(listOf("s2", "m2"), masters.getP().mItems.map { (it as MasterBean).physicistId })
        masters.mRecyclerView.measure(0, 0)
        masters.mRecyclerView.layout(0, 0, 1080, 1920)
        // Position 1 is the master, not the store, and only that row's reservation button is
        // clicked.
        masters.mRecyclerView.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(com.solvirio.and_user.R.id.reservation)!!.performClick()
        waitUntil("booking form") { shadowOf(time).peekNextStartedActivityForResult() != null }
        val form = shadowOf(time).nextStartedActivityForResult.intent
        assertEquals(AppointInfoActivity::class.java.name, form.component!!.className)
        // In this route the master's id travels inside appointData, and no masterData extra is
        // checked.
        assertEquals("m2", form.getParcelableExtra<AppointTimeBean>("appointData")!!.physicistId)
        assertEquals(1, form.getParcelableExtra<AppointTimeBean>("appointData")!!.reservationType)
    }
}
