package com.solvirio.and_user

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import app.distribution.logIn
import app.distribution.startHttp
import com.solvirio.and_user.module.me.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import shopstub.ShopTestRunner
import java.io.File

/**
 * The app in its host: SplashActivity with the stand-in shop running, through consent to MainActivity
 * and each tab, saving each screen it shows as a PNG under target/screens.
 * Run: mvn -B -q test -Dtest=StartScreen
 */
@RunWith(ShopTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreen {

    private val dir = File("target/screens").apply { mkdirs() }

    @Test
    fun run() {
        // Logged in first, so the cart and Me tabs open (the login screen is the login job's).
        startHttp()
        println("logging in as 13800000001 (the stand-in's first user)")
        logIn("13800000001")
        ShadowChoreographer.setPaused(true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        val consent = (splash.supportFragmentManager.findFragmentByTag("隐私") as DialogFragment).requireDialog().window!!.decorView
        save(consent, "1-consent")
        consent.click("同意")
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        main.window.decorView.await { it.shows("¥") }
        save(main, "2-home")
        // The store cards' texts don't reach the semantics tree here: the list is given three seconds.
        val settled = System.currentTimeMillis() + 3_000
        tab(main, R.id.rb_message, "3-stores") { System.currentTimeMillis() > settled }
        tab(main, R.id.rb_cart, "4-cart") { it.shows("¥") }
        tab(main, R.id.rb_me, "5-me") { it.shows("阿明") }
    }

    private fun tab(main: MainActivity, id: Int, name: String, ready: (View) -> Boolean) {
        main.findViewById<RadioButton>(id)!!.performClick()
        repeat(30) { idle() }
        main.currentFragment!!.requireView().await(ready)
        save(main, name)
    }

    private fun save(activity: Activity, name: String) = save(activity.window.decorView, name)

    private fun save(view: View, name: String) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(dir, "$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved: ${file.absolutePath}")
    }
}
