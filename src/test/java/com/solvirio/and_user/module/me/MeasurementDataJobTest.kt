/*
 * Checks the measurement-record screens against data seeded on the stub server. The first test
 * seeds one record through ShopServer.measure and walks from the records list to a master's row,
 * expands it, and opens a person's record. From there it opens the measurements and body-shape
 * screens, then opens a record already seeded on the stub by its id. The second test checks which
 * button of the body-data choice screen starts a screen. Every started intent is popped from the
 * application's queue by nextStarted.
 */
package com.solvirio.and_user.module.me

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.distribution.logIn
import app.distribution.startHttp
import com.solvirio.and_user.R
import com.solvirio.and_user.module.me.activity.BodyShapeDataActivity
import com.solvirio.and_user.module.me.activity.CustomerBodyDataActivity
import com.solvirio.and_user.module.me.activity.MassingDataActivity
import com.solvirio.and_user.module.me.activity.UserAllBodyDataActivity
import com.solvirio.and_user.module.me.activity.UserBodyDataActivity
import com.solvirio.and_user.module.me.activity.UserBodyDataNextActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopstub.ShopServer
import shopstub.ShopTestRunner

@RunWith(ShopTestRunner::class)
class MeasurementDataJobTest {

    /**
     * Same polling helper as the other job tests: ten-second limit, main looper idled between
     * checks, 5 ms sleep.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /**
     * Pops the oldest intent the application started, or null if none is queued.
     */
    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun aMastersRecordOpensToItsMeasurements() {
        startHttp()
        val user = logIn("13800000063")
        // The seeded JSON drives the checks below. massingUseCount 1 of massingCount 3 gives
        // "(1/3)", and the empty massingImagesList hides the images card. Two measurement entries
        // give two rows, and one body-type entry gives the single shape row.
        ShopServer.shared().measure(user.personId, "m1", """{"personName": "小芳", "personSex": 2,
            "personHeight": 165, "personWeight": 50, "massingCount": 3, "massingUseCount": 1, "massingImagesList": [],
            "personMassingVOList": [{"massingName": "胸围", "value": "86"}, {"massingName": "腰围", "value": "66"}],
            "personBodyTypeVOList": [{"bodyTypeName": "肩型", "value": "平肩"}]}""")
        // The Me tab's 量体数据 item.
        val app = RuntimeEnvironment.getApplication()
        val records = Robolectric.buildActivity(MassingDataActivity::class.java, Intent(app, MassingDataActivity::class.java))
            .setup().get()
        // Waits for both the loaded data and at least one laid-out child, since the first child is
        // read directly.
        waitFor { records.dataItems.isNotEmpty() && records.recyclerView.childCount > 0 }
        val master = records.recyclerView.getChildAt(0)
        assertEquals("李师傅", master.findViewById<TextView>(R.id.tv_goods_title)!!.text.toString())
        // Tapping the row's root expands it, making its list of measured people visible.
        master.findViewById<View>(R.id.rootView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val people = master.findViewById<RecyclerView>(R.id.rv_massing_person)!!
        assertEquals(View.VISIBLE, people.visibility)
        people.getChildAt(0).findViewById<View>(R.id.btn_body_data)!!.performClick()

        val record = Robolectric.buildActivity(UserBodyDataActivity::class.java, nextStarted()).setup().get()
        waitFor { record.bodyData != null }
        assertEquals("小芳", record.nameText.text.toString())
        assertEquals("量体数据(1/3)", record.massingCountText.text.toString())
        assertEquals(View.GONE, record.imagesCard.visibility)
        // Each card starts its own screen from the record, which is read off the application's
        // queue.
        record.massingCard.performClick()

        val figures = Robolectric.buildActivity(CustomerBodyDataActivity::class.java, nextStarted()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val rows = figures.findViewById<RecyclerView>(R.id.rv_massing)!!
        assertEquals(2, rows.adapter!!.itemCount)

        record.bodyTypeCard.performClick()
        val shapes = Robolectric.buildActivity(BodyShapeDataActivity::class.java, nextStarted()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val shape = shapes.findViewById<RecyclerView>(R.id.recyclerView)!!.getChildAt(0)
        assertEquals("平肩", shape.findViewById<TextView>(R.id.tv_data)!!.text.toString())

        // 阿明's seeded record holds its measurements too.
        logIn("13800000001")
        // pp1 names a record already seeded on the stub, opened directly rather than through the
        // list.
        UserBodyDataActivity.start(app, "pp1")
        val seeded = Robolectric.buildActivity(UserBodyDataActivity::class.java, nextStarted()).setup().get()
        waitFor { seeded.bodyData != null }
        seeded.massingCard.performClick()
        val seededFigures = Robolectric.buildActivity(CustomerBodyDataActivity::class.java, nextStarted()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, seededFigures.findViewById<RecyclerView>(R.id.rv_massing)!!.adapter!!.itemCount)
    }

    @Test
    fun bodyDataChoiceOpensTheMeasurementsOnly() {
        val app = RuntimeEnvironment.getApplication()
        val choice = Robolectric.buildActivity(UserBodyDataNextActivity::class.java, Intent(app, UserBodyDataNextActivity::class.java)).setup().get()
        choice.bodyTypeButton.performClick()
        // The body-type button starts nothing, so the queue stays empty.
        assertNull(nextStarted())
        choice.massingButton.performClick()
        val all = nextStarted()
        assertEquals(UserAllBodyDataActivity::class.java.name, all.component!!.className)
        // Building the started screen shows that it sets up from that intent without throwing.
        Robolectric.buildActivity(UserAllBodyDataActivity::class.java, all).setup()
    }
}
