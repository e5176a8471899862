/*
 * Opens MainActivity for a logged-in user who has no membership, switches to the Me tab with its
 * radio button, and checks that the membership offer shows. It then checks that the income entry
 * opens UserDistributionActivity at the 成为会员 destination. The server, Compose dispatchers and
 * frame are prepared before the activity starts, and closeScreens closes it after the test.
 */
package app.me

import android.widget.RadioButton
import app.distribution.logIn
import app.distribution.startHttp
import app.home.askForAFrame
import app.home.closeScreens
import app.home.openScreen
import app.store.restartComposeDispatchers
import com.solvirio.and_user.MainActivity
import com.solvirio.and_user.await
import com.solvirio.and_user.click
import com.solvirio.and_user.idle
import com.solvirio.and_user.shows
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.InvitationInfo
import com.solvirio.and_user.module.distribution.UserDistributionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import shopstub.ShopTestRunner

/** The Me tab after login: MeFragment shows the person centre and the membership from the stand-in shop. */
@RunWith(ShopTestRunner::class)
class MeJobTest {

    @After
    fun close() = closeScreens()

    @Test
    fun aUserWithoutMembershipIsOfferedItAndIncomeOpensIt() {
        startHttp()
        restartComposeDispatchers()
        ShadowChoreographer.setPaused(true) // as StartJobTest: the home's animations would spin the looper
        askForAFrame()
        logIn("13800000007")
        val main = openScreen(MainActivity::class.java)
        // Clicking the rb_me radio button switches the tab; idle() then lets the switch and its
        // first requests run.
        main.findViewById<RadioButton>(R.id.rb_me)!!.performClick()
        idle()
        val me = main.window.decorView
        // await reports whether shows held in time, so assertTrue is what fails if the offer never
        // appears.
        assertTrue(me.await { it.shows("开通会员，省钱赚钱开启副业") })
        // The membership flag saved in shared preferences is false for this user.
        assertFalse(InvitationInfo.getBySp(main).isMemberActivation())

        me.click("查看详情") // 圈子收入
        val income = shadowOf(main).nextStartedActivity
        assertEquals(UserDistributionActivity::class.java.name, income.component!!.className)
        // The income entry starts the distribution screen at its 成为会员 destination, because the
        // user is not a member.
        assertEquals("成为会员", income.getStringExtra("startDestination"))
    }
}
