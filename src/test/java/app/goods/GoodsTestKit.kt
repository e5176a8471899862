package app.goods

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.paging.PagingSource
import app.distribution.GoodsShopCartApi
import app.distribution.GoodsShopRepository
import app.http.ApiClient
import com.solvirio.and_user.bean.GoodsCartBean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Compose windows made from now on end endless animations (spinners, shimmer) at once, or idling would never end. */
@OptIn(InternalComposeUiApi::class)
fun stopEndlessAnimations() = WindowRecomposerPolicy.setFactory { view ->
    view.createLifecycleAwareWindowRecomposer(object : InfiniteAnimationPolicy {
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw CancellationException("no endless animations here")
    })
}

/** The Compose nodes under a view, in drawing order, merged as a user sees them. */
fun View.composeNodes(): List<SemanticsNode> {
    // A frame's time, for animations to move on.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    val nodes = mutableListOf<SemanticsNode>()
    fun walk(node: SemanticsNode) {
        nodes += node
        node.children.forEach(::walk)
    }
    fun find(view: View) {
        if (view is ViewRootForTest) walk(view.semanticsOwner.rootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
    }
    find(this)
    return nodes
}

val SemanticsNode.text get() = config.getOrElse(SemanticsProperties.Text) { emptyList() }.joinToString(" ")

/** The texts shown under a view. */
fun View.texts(): List<String> = composeNodes().map { it.text }.filter { it.isNotEmpty() }

/** Waits for the server's answer to show [text] under the view. */
fun View.awaitText(text: String) {
    val end = System.currentTimeMillis() + 10_000
    while (texts().none { text in it }) {
        check(System.currentTimeMillis() < end) { "no \"$text\" in ${texts()} (toast: ${ShadowToast.getTextOfLatestToast()})" }
        Thread.sleep(10)
    }
}

/** Taps the node showing [text], or the [before]-th clickable node before it (a checkbox beside its label). */
fun View.tap(text: String, before: Int = 0) {
    val nodes = composeNodes()
    val clickable = { i: Int -> nodes[i].config.contains(SemanticsActions.OnClick) }
    val matches = nodes.indices.filter { nodes[it].text == text }.ifEmpty { nodes.indices.filter { text in nodes[it].text } }
    check(matches.isNotEmpty()) { "no \"$text\" in ${texts()}" }
    var at = if (before == 0) matches.firstOrNull(clickable) ?: matches.first() else matches.first()
    repeat(before) { at = (0 until at).last(clickable) }
    nodes[at].config[SemanticsActions.OnClick].action!!.invoke()
    composeNodes()
}

/** The logged-in user's cart lines as the server holds them. */
fun cartLines(): List<GoodsCartBean> = runBlocking {
    val page = GoodsShopRepository(ApiClient.createService(GoodsShopCartApi::class.java)).getGoodsCartPaging()()
        .load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page
    page.data.flatMap { it.goodsCartBeanList }
}

/** Waits, letting the main looper run, until [condition] holds. */
fun await(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
