package com.solvirio.and_user.module.me

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import app.distribution.logIn
import app.distribution.startHttp
import com.solvirio.and_user.R
import com.solvirio.and_user.module.me.activity.UserChangeNiknameActivity
import com.solvirio.and_user.module.me.activity.UserChangePhoneActivity
import com.solvirio.and_user.module.me.activity.UserMessageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import shopstub.ShopServer
import shopstub.ShopTestRunner

/** Me -> profile: sex, then the nickname editor and the phone change it opens. */
@RunWith(ShopTestRunner::class)
class ProfileJobTest {

    @Test
    fun sexNicknameAndNewPhoneAreKeptByTheServer() {
        startHttp()
        logIn("13900000041")
        val app = RuntimeEnvironment.getApplication()
        // The Me tab's host activity starts the screen.
        UserMessageActivity.start(Robolectric.buildActivity(ComponentActivity::class.java).setup().get())
        val profile = Robolectric.buildActivity(UserMessageActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        profile.sexRow.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        waitFor { shadowOf(profile).resultCode == Activity.RESULT_OK }
        assertEquals("女", profile.sexText.text.toString())

        profile.nicknameText.performClick()
        val nickname = Robolectric.buildActivity(UserChangeNiknameActivity::class.java,
            shadowOf(app).nextStartedActivity).setup().get()
        val save = nickname.findViewById<View>(R.id.bt_save)!!
        save.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("an empty nickname is not sent", nickname.isFinishing)
        nickname.nicknameInput.setText("阿林")
        save.performClick()
        waitFor { nickname.isFinishing }

        profile.phoneText.performClick()
        val phone = Robolectric.buildActivity(UserChangePhoneActivity::class.java,
            shadowOf(app).nextStartedActivity).setup().get()
        phone.phoneInput.setText("13900000042")
        phone.findViewById<View>(R.id.cp_tv_send_code)!!.performClick()
        waitFor { ShopServer.shared().codeSentTo("13900000042") != null }
        phone.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("a phone without its code is not sent", phone.isFinishing)
        phone.codeInput.setText(ShopServer.shared().codeSentTo("13900000042"))
        phone.submitButton.performClick()
        waitFor { phone.isFinishing }

        val user = logIn("13900000042")
        assertEquals("阿林", user.nickName)
        assertEquals("女", user.sex)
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
