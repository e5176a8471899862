/*
 * Starts the app's first screens under Robolectric and checks several flows: the consent dialog,
 * the hand-off to MainActivity, the login gate on the cart and Me tabs, and the Me tab's entries.
 * Frame timing is made deterministic. pauseFrames pauses the Choreographer before each test and
 * clears stale scheduled-frame flags, idle advances the main looper by one 16 ms frame, and close
 * tears down every controller that start created. The top-level View extensions read Compose
 * semantics nodes: they search texts, invoke click actions, or send a real touch at a text's
 * position. StartScreen reuses them too.
 */
package com.solvirio.and_user

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.cart.ui.CartFragment
import app.distribution.logIn
import app.distribution.startHttp
import app.home.ui.HomeFragment
import app.me.ui.MeFragment
import com.solvirio.and_user.bean.InvitationInfo
import com.solvirio.and_user.module.me.activity.MassingDataActivity
import com.solvirio.and_user.module.me.activity.ProtocolsActivity
import com.solvirio.and_user.module.me.activity.SplashActivity
import com.solvirio.and_user.module.me.order.OrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import session.UserSession
import shopstub.ShopTestRunner

/** The start: SplashActivity, the consent dialog, MainActivity and its tabs, against the stand-in shop. */
@RunWith(ShopTestRunner::class)
class StartJobTest {

    /**
     * Every controller created by start, in order, so close can tear all of them down.
     */
    private val started = mutableListOf<ActivityController<*>>()

    /** A frame an earlier test left asked for is lost with its looper: ask for a new one. */
    @Before
    fun pauseFrames() {
        // When paused, the shadow Choreographer runs frames only as the looper clock advances, so
        // idle's 16 ms step runs exactly one frame.
        ShadowChoreographer.setPaused(true)
        // If a frame was scheduled but never ran, this flag stays true and the Choreographer
        // schedules no new one. Clearing it through reflection lets the next request go through.
        Choreographer::class.java.getDeclaredField("mFrameScheduled").apply { isAccessible = true }.setBoolean(Choreographer.getInstance(), false)
        // Requests a fresh frame now that the flag is clear.
        Choreographer.getInstance().postFrameCallback { }
        // Compose's main dispatcher has its own flags for a pending frame dispatch and a pending
        // trampoline dispatch. If either were left set, it would wait for a dispatch that never
        // comes.
        val compose = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        for (flag in listOf("scheduledFrameDispatch", "scheduledTrampolineDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(compose, false)
        }
    }

    /** Closes the screens, so their animations ask for no frame the next test could not run. */
    @After
    fun close() {
        // Runs each controller through pause, stop and destroy in the order the screens were
        // started.
        started.forEach { it.pause().stop().destroy() }
        idle()
    }

    /**
     * The controller is recorded before setup, so close still destroys it if setup throws.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { started += it }.setup().get()

    @Test
    fun firstRunAgreedOpensMainWithTheSeedGoodsOnHome() {
        val splash = start(SplashActivity::class.java)
        // The consent dialog shows only while UserSession does not record agreement, and this test
        // starts with none recorded.
        consent(splash).click("同意")
        val main = next(splash, MainActivity::class.java)
        assertTrue(splash.isFinishing)
        // Polls until the home tab's Compose content shows a seeded goods title.
        assertTrue(main.window.decorView.await { it.shows("黑色修身西装") })
    }

    @Test
    fun rejectingClosesTheAppAndTheNextStartAsksAgain() {
        val splash = start(SplashActivity::class.java)
        consent(splash).click("拒绝并退出")
        assertTrue(splash.isFinishing)
        // Rejecting starts nothing, and the agreement stays unrecorded, so the next start shows
        // the dialog again.
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(UserSession.isAgreePrivacy())
    }

    @Test
    fun aLaterStartGoesStraightToMain() {
        UserSession.setAgreePrivacy(true)
        val splash = start(SplashActivity::class.java)
        // With agreement already recorded, no dialog fragment is added under the "隐私" tag.
        assertNull(splash.supportFragmentManager.findFragmentByTag("隐私"))
        next(splash, MainActivity::class.java)
    }

    /** Native graphics measure the text, so the link is where a finger would tap it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aProtocolLinkOpensItsText() {
        val splash = start(SplashActivity::class.java)
        // A real touch is needed, because the link is a span inside a text, not a node with its
        // own click action.
        consent(splash).tap("《第三方SDK目录》")
        val protocols = next(splash, ProtocolsActivity::class.java)
        assertTrue(protocols.window.decorView.await { it.shows("https://bugly.qq.com") })
    }

    @Test
    fun cartAndMeNeedLoginElseHomeStaysAndLoginOpens() {
        startHttp()
        // logIn returns the user; clearing the session right after leaves the app logged out while
        // the user still exists on the server.
        val user = logIn("13800000001")
        UserSession.clearUserData()
        val main = start(MainActivity::class.java)
        tab(main, R.id.rb_me)
        // The Me tap is refused, so the radio group and the fragment stay on home, and the login
        // screen is started instead.
        assertEquals(R.id.rb_main, main.radioGroup.checkedRadioButtonId)
        assertTrue(main.currentFragment is HomeFragment)
        // Here the login screen is found among the activities started through the application
        // rather than through the activity.
        assertEquals("com.solvirio.and_user.module.me.activity.UserLoginActivity", shadowOf(main.application).nextStartedActivity.component!!.className)

        // Saving the user and marking the session logged in opens both gated tabs without
        // restarting MainActivity.
        UserSession.saveUser(user)
        UserSession.setLoggedIn()
        tab(main, R.id.rb_cart)
        assertTrue(main.currentFragment is CartFragment)
        tab(main, R.id.rb_me)
        assertTrue(main.window.decorView.await { main.currentFragment is MeFragment && it.shows("阿明") })
    }

    @Test
    fun meTabShowsTheProfileAndOpensItsServices() {
        startHttp()
        logIn("13800000001")
        val main = start(MainActivity::class.java)
        tab(main, R.id.rb_me)
        val me = main.window.decorView
        assertTrue(me.await { it.shows("初级VIP") && it.shows("阿明") })
        // The membership is kept for the next start, which reads it before the network answers.
        assertTrue(InvitationInfo.getBySp(main).isMemberActivation())
        me.click("设置")
        assertEquals("com.solvirio.and_user.module.me.activity.UserSettingActivity", shadowOf(main).nextStartedActivity.component!!.className)
        me.click("待付款")
        assertEquals(OrderActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        me.click("量体数据")
        assertEquals(MassingDataActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /**
     * Clicks the tab's radio button and runs one frame, so the fragment switch takes effect.
     */
    private fun tab(main: MainActivity, id: Int) {
        main.findViewById<RadioButton>(id)!!.performClick()
        idle()
    }

    private fun consent(splash: FragmentActivity): View {
        // Lets the consent dialog fragment's transaction commit, so findFragmentByTag can see it.
        idle()
        return (splash.supportFragmentManager.findFragmentByTag("隐私") as DialogFragment).requireDialog().window!!.decorView
    }

    /**
     * Consumes the intent the previous screen started, checks its target class, and starts that
     * class with the same intent so its extras carry over.
     */
    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return start(cls, intent)
    }
}

/** Runs the main looper through one frame (the Choreographer is paused, so animations can't spin it). */
fun idle() {
    // Sends Compose state writes made outside composition, so the frame below recomposes them.
    Snapshot.sendApplyNotifications()
    // Advances the paused looper clock by 16 ms, running one frame and any messages due by then.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
}

/** Idles the main looper until the check holds or ten seconds pass. */
fun View.await(check: (View) -> Boolean): Boolean {
    // The timeout is measured in real time. Each round runs one frame, then sleeps 20 ms so work
    // on other threads, such as network calls, can post back.
    val deadline = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < deadline) {
        idle()
        if (check(this)) return true
        Thread.sleep(20)
    }
    // Prints every visible text on timeout, so a failed assertTrue shows what was on screen.
    println("shown: " + texts())
    return false
}

/** The Compose nodes under this view, each with the root view that holds it. */
fun View.nodes(): List<Pair<View, SemanticsNode>> = when {
    // A Compose root contributes all its semantics nodes, with merging on. Each node is paired
    // with its root view, which tap dispatches touch events into.
    this is RootForTest -> semanticsOwner.getAllSemanticsNodes(true).map { this to it }
    // Other view groups are searched child by child, so roots inside dialogs or fragments are
    // found too.
    this is ViewGroup -> children.flatMap { it.nodes() }.toList()
    else -> emptyList()
}

/**
 * Matches a substring of any node's text.
 */
fun View.shows(part: String) = texts().any { part in it }

/**
 * A node can carry several text parts; each part becomes its own entry.
 */
fun View.texts(): List<String> = nodes().flatMap { (_, n) -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/** The node showing the text, or the first one holding it. */
fun View.node(text: String) = nodes().let { all ->
    all.firstOrNull { (_, n) -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        ?: all.first { (_, n) -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text } }
}

fun View.click(text: String) {
    // Calls the node's click action directly, with no touch event. It fails with an exception if
    // node finds no matching text or the node has no click action.
    node(text).second.config[SemanticsActions.OnClick].action!!()
    idle()
}

/** Taps the given part of a text, as a finger would (for links in a ClickableText). */
fun View.tap(part: String) {
    val (root, node) = node(part)
    val layouts = mutableListOf<TextLayoutResult>()
    // The action fills the list with the node's text layout, which gives each character's
    // position.
    node.config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
    // Takes the box of the second character of part, so the tap lands inside the span and not on
    // its edge. For "《第三方SDK目录》" that is "第". If part is absent, indexOf gives -1 and the first
    // character is used.
    val box = layouts[0].getBoundingBox(layouts[0].layoutInput.text.indexOf(part) + 1)
    // The box is relative to the node, so the node's position in its root is added to get
    // coordinates for the root view.
    val x = node.positionInRoot.x + box.center.x
    val y = node.positionInRoot.y + box.center.y
    val time = SystemClock.uptimeMillis()
    // A down and an up at the same point, 50 ms apart, make a tap; ClickableText resolves it to
    // the character under the touch.
    root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    idle()
}
