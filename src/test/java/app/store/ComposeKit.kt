package app.store

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Lets the main looper run, one frame at a time, until done() holds (60 s at most: a cold first call is slow). */
fun waitUntil(what: String, done: () -> Boolean) {
    // Placeholder shimmers recompose on every frame: keep to one frame a step.
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    val end = System.currentTimeMillis() + 60_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        Thread.sleep(10)
    }
}

/** The merged semantics nodes of every Compose root under this view, laid out first. */
fun View.nodes(): List<SemanticsNode> {
    val found = mutableListOf<SemanticsNode>()
    fun walk(v: View) {
        if (v is RootForTest) {
            // Lazy lists compose their rows while measuring.
            v.measureAndLayoutForTest()
            found += v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(this)
    return found
}

fun SemanticsNode.text(): String =
    (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()).joinToString("|")

/** Texts shown, one string per merged node. */
fun View.texts(): List<String> = nodes().map { it.text() }.filter { it.isNotEmpty() }

/** Taps the first clickable node whose text or description contains the given words. */
fun View.tap(words: String) {
    val node = nodes().first {
        SemanticsActions.OnClick in it.config && (it.text().contains(words) ||
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.any { d -> d.contains(words) } == true)
    }
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

/** The text of the latest toast (ToastUtils shows it in a view of its own). */
fun latestToast(): String? =
    ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

/**
 * Closes a Compose screen and runs what it left queued: Compose's shared main dispatchers must not
 * keep a dispatch pending past a test, or they never dispatch again in this JVM.
 */
fun ActivityController<*>.close() {
    pause().stop().destroy()
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Compose's main-thread dispatchers live as long as the JVM, while Robolectric empties the main
 * looper between tests: a dispatch an earlier test left marked as posted is posted again.
 */
fun restartComposeDispatchers() {
    val current = AndroidUiDispatcher::class.java.getDeclaredField("currentThread").apply { isAccessible = true }
    val dispatchers = listOfNotNull(AndroidUiDispatcher.Main[ContinuationInterceptor],
        ((current.get(null) as ThreadLocal<*>).get() as CoroutineContext?)?.get(ContinuationInterceptor))
    for (dispatcher in dispatchers.filterIsInstance<AndroidUiDispatcher>()) {
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }
}
