package app.home

import android.app.Activity
import android.content.Intent
import android.view.Choreographer
import android.view.View
import app.goods.tap
import app.store.close
import app.store.nodes
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import app.goods.composeNodes
import app.goods.text
import app.goods.texts

/** Waits, laying the screen out on each step (a lazy list composes its rows then), until it shows [text]. */
fun View.see(text: String) {
    val end = System.currentTimeMillis() + 10_000
    while (nodes().let { texts().none { text in it } }) {
        check(System.currentTimeMillis() < end) { "no \"$text\" in ${composeNodes().map { it.text + it.boundsInRoot }}" }
        Thread.sleep(10)
    }
}

/** Lays the screen out, then taps as app.goods.tap does. */
fun View.press(text: String, before: Int = 0) {
    nodes()
    tap(text, before)
}

/** A frame an earlier test left asked for is lost with its looper: ask for a new one (as StartJobTest does). */
fun askForAFrame() {
    Choreographer::class.java.getDeclaredField("mFrameScheduled").apply { isAccessible = true }
        .setBoolean(Choreographer.getInstance(), false)
    Choreographer.getInstance().postFrameCallback { }
}

private val opened = mutableListOf<ActivityController<*>>()

/** Starts a screen as Robolectric.buildActivity(..).setup() does, to be closed by [closeScreens]. */
fun <T : Activity> openScreen(cls: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(cls, intent).also { opened += it }.setup().get()

/** Closes the screens a test opened, so the next test's Compose screens get their frames. */
fun closeScreens() {
    opened.forEach { it.close() }
    opened.clear()
}
