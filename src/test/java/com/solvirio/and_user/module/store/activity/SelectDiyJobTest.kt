/*
 * Starts SelectDiyActivity for result from a bare Fragment hosted in a plain FragmentActivity,
 * then builds the started screen from the recorded request. It picks the second option of the
 * first style group, types a description and saves. The result is handed back through the host's
 * shadow, so the subscription given to start receives it. Its diyData list is then checked for one
 * key=value entry per choice.
 */
package com.solvirio.and_user.module.store.activity

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.distribution.logIn
import app.distribution.startHttp
import app.store.waitUntil
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.DiySubmitBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import result.ActivityResult2
import shopstub.ShopTestRunner

/** Choosing the DIY style of a made-to-measure suit and handing the choice back to the spec dialog. */
@RunWith(ShopTestRunner::class)
class SelectDiyJobTest {

    @Test
    fun chosenOptionAndTypedTextGoBackToTheCaller() {
        startHttp()
        logIn("13800000001")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = Fragment()
        // commitNow attaches the fragment at once, so start can launch for result through it on
        // the next line.
        host.supportFragmentManager.beginTransaction().add(dialog, "spec").commitNow()
        var result: ActivityResult2? = null
        // The subscriber runs only after receiveResult below delivers the saved result to the
        // host.
        SelectDiyActivity.start("11", dialog).subscribe { result = it }
        val request = shadowOf(host).nextStartedActivityForResult

        val diy = Robolectric.buildActivity(SelectDiyActivity::class.java, request.intent).setup().get()
        waitUntil("styles") { diy.diyItems.isNotEmpty() }
        assertEquals("刺绣", diy.selectedNameView.text.toString())
        diy.recyclerView.measure(0, 0)
        diy.recyclerView.layout(0, 0, 1080, 1920)
        val options = diy.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rv_content)!!
        // Position 1 of the first group's inner list is the option picked; the inner list only has
        // holders after the outer list's layout.
        options.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.rootView)!!.performClick()
        diy.descriptionInput.setText("王")
        diy.saveButton.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(diy).resultCode)
        // Without this hand-back to the host, result stays null and the final assertion fails.
        shadowOf(host).receiveResult(request.intent, shadowOf(diy).resultCode, shadowOf(diy).resultIntent)
        val chosen = result!!.data.getParcelableArrayListExtra<DiySubmitBean>("diyData")!!
        assertEquals(listOf("领型=戗驳领", "刺绣=王"), chosen.map { "${it.key}=${it.value}" })
    }
}
