/*
 * Covers the login session: code login by phone, the terms check before a code is sent, WeChat
 * login for a user with no phone, logout, and the settings page. Each test starts the local
 * server. Codes are read back from ShopServer.shared(), which records what it sent to each number.
 * Screens are built from intents that Robolectric records, waitFor idles the main looper until the
 * asynchronous replies land, and UserSession is read to check how each flow ended.
 */
package com.solvirio.and_user.module.me

import android.os.Looper
import android.view.View
import app.distribution.UserRepository
import app.distribution.finish
import app.distribution.logIn
import app.distribution.startHttp
import com.allavex.lwunionlogin.bean.WxUserBean
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.solvirio.and_user.R
import com.solvirio.and_user.module.me.activity.UserAboutUsActivity
import com.solvirio.and_user.module.me.activity.UserBindPhoneActivity
import com.solvirio.and_user.module.me.activity.UserLoginActivity
import com.solvirio.and_user.module.me.activity.UserSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import session.UserSession
import shopstub.ShopServer
import shopstub.ShopTestRunner
import java.io.File

@RunWith(ShopTestRunner::class)
class LoginJobTest {

    @Before
    fun setUp() = startHttp()

    /** The login screen as the session's login check opens it. */
    private fun loginScreen(): UserLoginActivity {
        // With no one logged in, checkLogin answers false and starts the login screen, whose
        // intent is taken next.
        assertFalse(UserSession.checkLogin())
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(UserLoginActivity::class.java, intent).setup().get()
    }

    @Test
    fun codeSentToThePhoneLogsIn() {
        val login = loginScreen()
        login.phoneInput.setText("13900000031")
        // Ticks the terms box; without it no code is sent, as nothingIsSentUntilTheTermsAreAgreed
        // checks.
        login.agreeCheckBox.performClick()
        login.codeButton.performClick()
        // Waiting for the countdown gives the code request time to reach the server before the
        // code is read.
        waitFor { login.codeButton.isTiming }
        // codeSentTo returns the code the server recorded for this number.
        login.codeInput.setText(ShopServer.shared().codeSentTo("13900000031"))
        login.loginButton.performClick()
        waitFor { login.isFinishing }

        assertTrue(UserSession.isLoggedIn())
        // The new user's name ends in the last four digits of the phone: 13900000031 gives 用户0031.
        assertEquals("用户0031", UserSession.getName())
        // After the login the screen starts MainActivity and finishes.
        assertEquals("com.solvirio.and_user.MainActivity", shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun nothingIsSentUntilTheTermsAreAgreed() {
        val login = loginScreen()
        login.phoneInput.setText("13900000032")
        // The terms box is left unticked.
        login.codeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // No code was recorded for the number, and the button did not start counting.
        assertNull(ShopServer.shared().codeSentTo("13900000032"))
        assertFalse(login.codeButton.isTiming)
    }

    @Test
    fun wechatUserWithoutPhoneBindsOne() {
        val login = loginScreen()
        // what WeChat's user info call answers once the user allowed the login
        val wechat = Gson().fromJson("""{"openid":"wx-33","unionid":"u-33","nickname":"微信用户","headimgurl":"wx.png",
            "sex":2,"province":"广东","city":"深圳","country":"中国"}""", WxUserBean::class.java)
        // This WeChat user has no phone on file, so registering starts another page instead of
        // logging in, as the checks below show.
        login.p.registerWechatUser(wechat)
        // peekNextStartedActivity leaves the intent in place for the next line to take.
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        val started = shadowOf(login).nextStartedActivity
        assertFalse(UserSession.isLoggedIn())

        val bind = Robolectric.buildActivity(UserBindPhoneActivity::class.java, started).setup().get()
        bind.phoneEditText.setText("13900000033")
        bind.sendCodeButton.performClick()
        waitFor { bind.sendCodeButton.isTiming }
        bind.codeEditText.setText(ShopServer.shared().codeSentTo("13900000033"))
        // Submitting binds the phone and logs the user in, using the WeChat nickname as the name.
        bind.submitButton.performClick()
        waitFor { bind.isFinishing }

        assertTrue(UserSession.isLoggedIn())
        assertEquals("微信用户", UserSession.getName())
        // Logging in again with the same WeChat user now returns the bound phone.
        val again = UserRepository.getInstance().loginWithWechat(wechat, "registration", "device").finish().values()[0].results
        assertEquals("13900000033", again.phoneNum)
    }

    @Test
    fun logoutAfterConfirmingEndsTheSession() {
        logIn("13900000034")
        // Set before the logout so the test can show that it outlives the session.
        UserSession.setAgreePrivacy(true)
        val settings = Robolectric.buildActivity(UserSettingActivity::class.java).setup().get()
        settings.logoutItem.performClick()
        // The first click only shows a confirm dialog, and the session lasts until tv_confirm is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(UserSession.isLoggedIn())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(UserSession.isLoggedIn())
        // the privacy consent outlives the session
        assertTrue(UserSession.isAgreePrivacy())
        assertEquals(UserLoginActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun settingsShowTheVersionAndClearGlidesCache() {
        // Glide's disk cache folder inside the app's cache directory; a 2048-byte file in it is
        // what the size row must report.
        val folder = File(RuntimeEnvironment.getApplication().cacheDir, "image_manager_disk_cache")
        folder.mkdirs()
        File(folder, "picture").writeBytes(ByteArray(2048))
        Glide.tearDown() // a Glide of an earlier test keeps that test's cache folder
        val settings = Robolectric.buildActivity(UserSettingActivity::class.java).setup().get()
        assertEquals("1.0", settings.versionText.text.toString())
        // 2048 bytes / 1024 = 2.0KB.
        assertEquals("2.0KB", settings.cacheSizeText.text.toString())

        settings.clearCacheItem.performClick()
        // Clearing is awaited by polling the size text until it reads 0.0KB.
        waitFor { settings.cacheSizeText.text.toString() == "0.0KB" }
        // The file itself is deleted, not only the size shown.
        assertFalse(File(folder, "picture").exists())
    }

    @Test
    fun aboutUsRowOpensThePageWithTheVersion() {
        val settings = Robolectric.buildActivity(UserSettingActivity::class.java).setup().get()
        settings.aboutUsItem.performClick()
        // The about page is started through the application, so its intent is read from the
        // application's shadow.
        val about = Robolectric.buildActivity(UserAboutUsActivity::class.java, shadowOf(settings.application).nextStartedActivity).setup().get()
        assertEquals("1.0", about.findViewById<android.widget.TextView>(R.id.about_tv_version)!!.text.toString())
    }

    /**
     * Idles the main looper and sleeps 5 ms between polls, and after 10 seconds fails with the
     * latest toast's text in the message.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out " + ShadowToast.getTextOfLatestToast() }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
