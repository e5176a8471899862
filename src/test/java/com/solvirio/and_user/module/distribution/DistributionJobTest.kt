/*
 * Works through the member pages of UserDistributionActivity under Robolectric on a 1200dp-tall
 * screen, as a user would. Each test logs in against the HTTP server, saves the membership as the
 * Me tab does, and opens the page from a host activity. It then taps, types and drags on Compose
 * semantics nodes, while the repository reads the server's state directly to check the effects.
 * Every node lookup goes through nodes, which also records the visible texts, so a timed-out
 * waitFor reports what the page showed. settle advances the looper in small steps; waitFor repeats
 * it until a condition holds.
 */
package com.solvirio.and_user.module.distribution

import android.app.Activity
import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import app.store.latestToast
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.distribution.DistributionRepository
import app.distribution.MemberApi
import app.distribution.logIn
import app.store.nodes as laidOut
import app.distribution.startHttp
import app.home.askForAFrame
import app.http.ApiClient
import app.store.restartComposeDispatchers
import app.goods.stopEndlessAnimations
import app.store.tap as tapLabelled
import android.os.SystemClock
import android.view.MotionEvent
import com.solvirio.and_user.bean.InvitationInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import app.home.closeScreens
import app.home.openScreen
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import shopstub.ShopServer
import shopstub.ShopTestRunner
import java.time.Duration

/** Me -> 收入 / 开通vip: the member pages of UserDistributionActivity, worked through their Compose nodes. */
@RunWith(ShopTestRunner::class)
@Config(qualifiers = "h1200dp")
class DistributionJobTest {

    @After
    fun close() = closeScreens()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A new repository over the same API service on each access; the tests use it to read server
     * state independently of the page.
     */
    private val repository get() = DistributionRepository(ApiClient.createService(MemberApi::class.java))

    /** Logs in and keeps the membership as the Me tab does, then opens the page the Me item starts. */
    private fun open(phone: String, start: (AppCompatActivity) -> Unit): Activity {
        startHttp()
        restartComposeDispatchers()
        askForAFrame()
        logIn(phone)
        // Fetches the membership over the API and stores it where InvitationInfo.getBySp reads it,
        // as the Me tab would.
        InvitationInfo.saveToSp(app, runBlocking { repository.getInvitationInfo() })
        val host = openScreen(AppCompatActivity::class.java)
        start(host)
        val page = openScreen(UserDistributionActivity::class.java, shadowOf(host).nextStartedActivity)
        settle()
        return page
    }

    @Test
    fun unpaidVipPlanLeavesTheMembershipAsItWas() {
        val page = open("13800000007") { UserDistributionActivity.startForMembership(it) }
        val before = runBlocking { repository.getInvitationInfo() }
        tap(page, "高级会员")
        tap(page, "成为高级VIP会员开通分销")
        waitFor { has(page, "立即付款") }
        tap(page, "微信")
        tap(page, "支付金额（¥299")
        // The payment is never completed, so the page stays on the payment screen without
        // finishing, and the server's membership must be unchanged.
        waitFor { has(page, "支付金额") && !page.isFinishing }
        val after = runBlocking { repository.getInvitationInfo() }
        assertEquals(before.memberStatus, after.memberStatus)
        assertEquals(before.vipType, after.vipType)
    }

    @Test
    fun accountIsSetThenAWithdrawalIsConfirmedByCode() {
        val page = open("13800000001") { UserDistributionActivity.start(it) }
        // The balance before any withdrawal, which later steps compare against.
        val balance = runBlocking { repository.applyWithdraw().storeBalance }
        tap(page, "设置")
        tap(page, "编辑")
        // Fields are indexed in tree order, so index 1 is the second editable field.
        type(page, 1, "ming@example.com")
        tap(page, "保存")
        // Saving with the first field empty is refused with a toast, and the edit form stays open.
        assertEquals("支付宝名称不能为空", latestToast())
        assertTrue(has(page, "保存"))
        type(page, 0, "阿明")
        tap(page, "保存")
        waitFor { has(page, "ming@example.com") && !has(page, "保存") }
        page.onBackPressed()
        settle()

        // exact avoids matching longer labels that contain "提现", such as "提现记录" or "全部提现".
        tap(page, "提现", exact = true)
        waitFor { has(page, "账户余额:¥$balance") } // the amount is checked against the balance once it has come
        type(page, 0, "50")
        waitFor { withdrawEnabled(page) } // once the balance and the account have come
        tap(page, "提现", exact = true)
        waitFor { has(page, "立即提现") }
        // The verification code is read from the server's record of the code it sent to this
        // phone.
        type(page, 0, ShopServer.shared().codeSentTo("13800000001")!!)
        tap(page, "立即提现")
        waitFor { has(page, "提现申请成功") }
        // The server's balance has dropped by exactly the 50 withdrawn, within 0.01.
        assertEquals(balance - 50, runBlocking { repository.applyWithdraw().storeBalance }, 0.01f)

        tap(page, "完成")
        waitFor { has(page, "账户余额:¥${balance - 50}") }
        tap(page, "全部提现")
        // "全部提现" fills the amount field with the whole-number part of the new balance. For
        // example, a balance of 230.0 becomes 180.0 after the withdrawal, and the field reads
        // "180".
        assertEquals("${(balance - 50).toInt()}", text(nodes(page).first { it.config.contains(SemanticsActions.SetText) }))
        assertTrue(withdrawEnabled(page))
        tap(page, "提现记录")
        waitFor { has(page, "提现处理中") && has(page, "-50.0") && has(page, "本月提现：¥") }
    }

    @Test
    fun withdrawingWithoutRevenueStaysOnTheHome() {
        val page = open("13800000002") { UserDistributionActivity.start(it) }
        tap(page, "提现", exact = true)
        // This user has no revenue, so the withdraw tap only shows a toast and the home page
        // stays.
        assertEquals("无累计收入，请先去邀请更多好友帮您助力~", latestToast())
        assertTrue(has(page, "邀请记录") && !has(page, "账户余额"))
    }

    @Test
    fun rebatesOfAPickedMonthThenInvitationRecords() {
        val page = open("13800000001") { UserDistributionActivity.start(it) }
        tap(page, "查看")
        waitFor { has(page, "本月收益") }
        page.window.decorView.tapLabelled("日期")
        settle()
        // The wheel starts at 2021年; dragging it up five rows (and the touch slop) picks 2026, whose first month is 1月.
        drag(page, nodes(page).first { text(it) == "2021年" }, 5 * 34f + 16)
        tap(page, "确定")
        waitFor { has(page, "2026-1收益：¥180.0") && has(page, "您的好友【小芳】") }
        page.onBackPressed()
        settle()

        tap(page, "邀请记录")
        waitFor { has(page, "已累计邀请1人") && has(page, "小芳") && has(page, "奖励已发放") }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the dialog is drawn into the saved image
    fun inviteImageIsSavedToTheGalleryAndShared() {
        stopEndlessAnimations() // the QR code's placeholder pulses without end: idling would never end
        val page = open("13800000001") { UserDistributionActivity.start(it) }
        tap(page, "邀请新用户")
        waitFor { has(page, "保存图片炫耀") }
        // The image fills the page's width, above the button.
        assertTrue(nodes(page).first { text(it).startsWith("保存图片炫耀") }.boundsInWindow.top > page.window.decorView.width)

        // Saving the image needs storage permissions, which are granted directly on the shadow
        // application.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val gallery = ByteArrayOutputStream()
        val image = Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1")
        // Writes to this content URI go into gallery, so the saved image's bytes can be decoded
        // afterwards.
        shadowOf(app.contentResolver).registerOutputStream(image, gallery)
        tap(page, "保存图片炫耀")
        waitFor { has(page, "好友邀请你一起加入会员") }
        tap(page, "保存图片分享给好友")
        // Sharing starts a chooser, which the test waits for before it checks the toast and the
        // bytes.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("图片已保存", latestToast())
        assertNotNull(BitmapFactory.decodeByteArray(gallery.toByteArray(), 0, gallery.size()))
        val chooser = shadowOf(app).nextStartedActivity
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The chooser wraps an ACTION_SEND whose stream is the URI the image was saved to.
        assertEquals(Intent.ACTION_CHOOSER to Intent.ACTION_SEND, chooser.action to sent.action)
        assertEquals(image, sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun anOpenedMembershipWithoutADateShowsNoExpiry() =
        // Nothing stored reads as an opened membership with an empty date.
        assertEquals("", InvitationInfo.getBySp(app).getShowMemberDate())

    // ---- Compose nodes, read and worked as the screen's user would ----

    private fun settle() {
        // Advances the looper clock 20 ms at a time, five times, for 100 ms of virtual time. The 5
        // ms sleeps give background threads a chance to post their results.
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    /**
     * Throws once 10 s of real time pass, listing the texts seen by the most recent nodes call.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out: " + shown.joinToString() }
            settle()
        }
    }

    /**
     * Returns the first Compose root found depth first, or null for a window without Compose.
     */
    private fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }

    private var shown = emptyList<String>()

    /**
     * Collects every node, unmerged, from the page's Compose root and from the latest dialog while
     * it is showing. It first runs app.store's nodes helper on the page.
     */
    private fun nodes(page: Activity): List<SemanticsNode> {
        page.window.decorView.laidOut()
        val windows = listOfNotNull(page.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)
        val all = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { all += node; node.children.forEach(::walk) }
        // The unmerged tree keeps nodes that merging would fold into their parents, so labels
        // inside buttons stay separate nodes.
        windows.mapNotNull(::root).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        // Recorded on each call, so waitFor's failure message shows the latest screen.
        shown = all.map(::text).filter { it.isNotEmpty() }
        return all
    }

    /**
     * Joins a node's display text with any editable text, so input fields match by their current
     * content.
     */
    private fun text(node: SemanticsNode) =
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }.orEmpty() +
            node.config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty()

    /**
     * The "提现" label's parent is the button; the withdrawal is enabled when that parent has no
     * Disabled property.
     */
    private fun withdrawEnabled(page: Activity) =
        !nodes(page).first { text(it) == "提现" }.parent!!.config.contains(SemanticsProperties.Disabled)

    private fun has(page: Activity, label: String) = nodes(page).any { text(it).contains(label) }

    private fun tap(page: Activity, label: String, exact: Boolean = false) {
        // Takes the first match in tree order and throws if none is found.
        val found = nodes(page).filter { if (exact) text(it) == label else text(it).contains(label) }
        var node: SemanticsNode? = found.first()
        // Text nodes usually carry no click action, so the loop climbs to the nearest ancestor
        // that has one.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Drags the node up by dy pixels slowly, then holds still before lifting, so it settles where it was left. */
    private fun drag(page: Activity, node: SemanticsNode, dy: Float) {
        // Starts at the centre of the node, in window coordinates, which the decor view's touch
        // dispatch uses.
        val x = node.boundsInWindow.center.x
        val y = node.boundsInWindow.center.y
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, at: Float, time: Long) =
            page.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, down + time, action, x, at, 0))
        send(MotionEvent.ACTION_DOWN, y, 0)
        // Twenty moves, 16 ms apart, spread the distance evenly. For example, move 10 sits 93
        // pixels up at 160 ms.
        for (i in 1..20) send(MotionEvent.ACTION_MOVE, y - dy * i / 20, i * 16L)
        // Holds at the end point from 320 ms to 600 ms, so no fling velocity remains when the
        // finger lifts at 700 ms.
        send(MotionEvent.ACTION_MOVE, y - dy, 600)
        send(MotionEvent.ACTION_UP, y - dy, 700)
        settle()
    }

    private fun type(page: Activity, index: Int, value: String) {
        // Picks the index-th field that accepts SetText, in tree order, and replaces its whole
        // content.
        val field = nodes(page).filter { it.config.contains(SemanticsActions.SetText) }[index]
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        settle()
    }
}
