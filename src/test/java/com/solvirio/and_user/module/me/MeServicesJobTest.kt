/*
 * Drives the Me tab's screens under Robolectric against the shop stub server. Each test logs in a
 * user, seeds server state through the repositories or ShopServer, then builds the screen from the
 * intent the app really started and checks what the screen shows or what the server now holds.
 * Started intents are popped from the host activity's or the application's shadow queue, oldest
 * first, so each read takes the next intent started there. Asynchronous loads are awaited with
 * waitFor, which runs main-looper work while polling. List rows are reached through row, which
 * lays the RecyclerView out first so its view holders exist.
 */
package com.solvirio.and_user.module.me

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.distribution.ShopRepository
import app.distribution.StoreRepository
import app.distribution.UserRepository
import app.distribution.cartShirts
import app.distribution.finish
import app.distribution.logIn
import app.distribution.startHttp
import app.me.ui.DiscountListFragment
import app.me.ui.GoodsListFragment
import app.me.ui.VoucherDetailsFragment
import app.store.StoreListFragment2
import app.store.latestToast
import com.allavex.ui.view.TitleBar
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.AppointTimeBean
import com.solvirio.and_user.bean.BrowseBean
import com.solvirio.and_user.bean.DiscountBean
import com.solvirio.and_user.bean.GoodsBean
import com.solvirio.and_user.bean.StoreBean
import com.solvirio.and_user.bean.StoreVoucherBean
import com.solvirio.and_user.bean.SubmitOrderReqBean
import com.solvirio.and_user.bean.UserVoucherBean
import com.solvirio.and_user.module.me.activity.AppointDetailActivity
import com.solvirio.and_user.module.me.activity.CardVoucherActivity
import com.solvirio.and_user.module.me.activity.CardVoucherDetailsActivity
import com.solvirio.and_user.module.me.activity.CommonQuestionActivity
import com.solvirio.and_user.module.me.activity.CustomImageActivity
import com.solvirio.and_user.module.me.activity.DiscountDetailActivity
import com.solvirio.and_user.module.me.activity.SelectCardVoucherActivity
import com.solvirio.and_user.module.me.activity.UserAppointmentActivity
import com.solvirio.and_user.module.me.activity.UserAttentionActivity
import com.solvirio.and_user.module.me.activity.UserBrowseHistoryActivity
import com.solvirio.and_user.module.me.activity.UserChangeNiknameActivity
import com.solvirio.and_user.module.me.activity.UserChangePhoneActivity
import com.solvirio.and_user.module.me.activity.UserFeedbackActivity
import com.solvirio.and_user.module.me.activity.UserMessageActivity
import com.solvirio.and_user.module.me.activity.UserWardrobeActivity
import com.solvirio.and_user.module.shop.pickPhoto
import com.solvirio.and_user.module.shop.pullToRefresh
import com.solvirio.and_user.module.store.activity.CustomStoreDetailActivity
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import session.UserSession
import shopstub.ShopServer
import shopstub.ShopTestRunner

/** Me tab services, each screen opened by the intent its Me item (or the order form) sends. */
@RunWith(ShopTestRunner::class)
class MeServicesJobTest {

    /**
     * A getter rather than a stored value, so the application is looked up again on every access.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A bare activity used only as the context that starts screens; it is built in setUp after the
     * HTTP side is running.
     */
    private lateinit var host: AppCompatActivity

    @Before
    fun setUp() {
        // Called before any activity is built, so screens that load data while being set up find
        // the HTTP side already started.
        startHttp()
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /**
     * Starts A from the host, then builds A from the intent the host's shadow recorded. A
     * therefore receives the intent exactly as started, with its component and extras. reified is
     * needed to reach A::class.java.
     */
    private inline fun <reified A : Activity> open(): A {
        host.startActivity(Intent(host, A::class.java))
        return Robolectric.buildActivity(A::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun avatarSexNicknameAndNewPhoneAreKeptByTheServer() {
        logIn("13900000041")
        UserMessageActivity.start(host)
        val profile = Robolectric.buildActivity(UserMessageActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // single() throws unless exactly one view on the profile screen carries the label, so each
        // label passed here must be unique on that screen.
        fun tapRow(label: String) = ArrayList<View>()
            .also { profile.window.decorView.findViewsWithText(it, label, View.FIND_VIEWS_WITH_TEXT) }.single().performClick()

        profile.avatarRow.performClick()
        // Picks the second entry of the avatar chooser dialog; pickPhoto then answers that request
        // with the bytes in face.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        val face = byteArrayOf(4, 5, 6)
        pickPhoto(profile, face)
        // The upload counts as done once the session's avatar URL starts with the stub server's
        // base URL. orEmpty keeps the check false, not failing, while no avatar is saved yet.
        waitFor { UserSession.getAvatar().orEmpty().startsWith(ShopServer.shared().baseUrl()) }

        profile.sexRow.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        // The sex choice is confirmed by the profile activity's result code turning to RESULT_OK,
        // not by a new screen.
        waitFor { shadowOf(profile).resultCode == Activity.RESULT_OK }
        assertEquals("女", profile.sexText.text.toString())

        tapRow("昵称")
        val nickname = Robolectric.buildActivity(UserChangeNiknameActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val save = nickname.findViewById<View>(R.id.bt_save)!!
        save.performClick()
        // Runs any posted work so that a rejected save has had every chance to close the screen
        // before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("an empty nickname is not sent", nickname.isFinishing)
        nickname.nicknameInput.setText("阿林")
        save.performClick()
        waitFor { nickname.isFinishing }

        tapRow("手机号")
        // This intent comes from the application's queue, not the host's, because the tap happens
        // inside the profile screen.
        val changePhone = shadowOf(app).nextStartedActivity
        assertEquals(UserChangePhoneActivity::class.java.name, changePhone.component!!.className)
        val phone = Robolectric.buildActivity(UserChangePhoneActivity::class.java, changePhone).setup().get()
        phone.phoneInput.setText("13900000042")
        phone.findViewById<View>(R.id.cp_tv_send_code)!!.performClick()
        // The stub records the code it sent for this number; the test reads it back later instead
        // of knowing it in advance.
        waitFor { ShopServer.shared().codeSentTo("13900000042") != null }
        phone.submitButton.performClick()
        // Same pattern as the nickname: idle first, then check the screen stayed open because the
        // code field was still empty.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("a phone without its code is not sent", phone.isFinishing)
        phone.codeInput.setText(ShopServer.shared().codeSentTo("13900000042"))
        phone.submitButton.performClick()
        waitFor { phone.isFinishing }

        // Logging in with the new number shows the change took effect, and it returns the
        // server-side user whose fields are checked below.
        val user = logIn("13900000042")
        assertEquals("阿林", user.nickName)
        assertEquals("女", user.sex)
        // Downloads the stored avatar and compares bytes, so the server keeps exactly the three
        // bytes picked above.
        assertArrayEquals(face, URL(user.headImg).readBytes())
    }

    @Test
    fun anAvatarTheServerRefusesIsNotKept() {
        // The avatar held before the failed upload, kept for the final comparison.
        val before = logIn("13900000043").headImg
        // The session ended on the server meanwhile.
        UserSession.saveUserToken("ended")
        UserMessageActivity.start(host)
        val profile = Robolectric.buildActivity(UserMessageActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        profile.avatarRow.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        pickPhoto(profile, byteArrayOf(7))
        // The refusal surfaces as this toast once the upload reply arrives.
        waitFor { latestToast() == "请重新登录" }
        // The session still holds the earlier avatar, so a refused upload changes nothing locally.
        assertEquals(before, UserSession.getAvatar())
    }

    @Test
    fun followedStoreAndCollectedGoodsGoWhenTapped() {
        logIn("13800000009")
        // Seeded before the screen opens, so the first load of each tab already lists one item.
        StoreRepository.getInstance().followStore("s2").finish().assertNoErrors()
        ShopRepository.getInstance().collectGoods("g2", "s1").finish().assertNoErrors()
        val screen = open<UserAttentionActivity>()

        // Tab 0 of the screen lists followed stores; tab 1 at goods lists collected goods.
        val stores = screen.fragments[0] as StoreListFragment2
        waitFor { stores.p.mItems.size == 1 }
        assertEquals("s2", (stores.p.mItems[0] as StoreBean).storeId)
        // The row's right-hand control unfollows; the list then reloads empty.
        row(stores.mRecyclerView, 0).findViewById<View>(R.id.right)!!.performClick()
        waitFor { stores.p.mItems.isEmpty() }
        // Followed again elsewhere, it is back after a pull to refresh.
        StoreRepository.getInstance().followStore("s2").finish().assertNoErrors()
        // The list only shows the renewed follow after a reload, which pullToRefresh starts.
        pullToRefresh(stores)
        waitFor { stores.p.mItems.size == 1 }

        val goods = screen.fragments[1] as GoodsListFragment
        waitFor { goods.dataList.size == 1 }
        assertEquals("g2", (goods.dataList[0] as GoodsBean).goodsId)
        row(goods.recyclerView, 0).findViewById<View>(R.id.right)!!.performClick()
        waitFor { goods.dataList.isEmpty() }
    }

    @Test
    fun couponsOpenTheGoodsTheyAreForOrTheirStore() {
        logIn("13900000051")
        // Two coupons in a known order of receipt. The screen's order is not fixed, so rows are
        // found through ids.indexOf below.
        UserRepository.getInstance().receiveCoupon("c3", "300", "30").finish().assertNoErrors()
        UserRepository.getInstance().receiveCoupon("c1", "1000", "100").finish().assertNoErrors()
        val coupons = open<CardVoucherActivity>().pages[0] as DiscountListFragment
        waitFor { coupons.p.mItems.size == 2 }
        val ids = coupons.p.mItems.map { (it as DiscountBean).couponId }

        // c3 is limited to certain goods, so its action opens the coupon detail screen rather than
        // a store.
        row(coupons.mRecyclerView, ids.indexOf("c3")).findViewById<View>(R.id.tv_coupon_action)!!.performClick()
        val detail = Robolectric.buildActivity(DiscountDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The detail loads asynchronously; a non-empty name means the reply has been bound.
        waitFor { detail.nameText.text.isNotEmpty() }
        assertEquals("领带满300减30", detail.nameText.text.toString())
        assertEquals("指定商品使用", detail.scopeText.text.toString())
        assertEquals(1, detail.goodsList.adapter!!.itemCount)
        assertEquals("¥199", row(detail.goodsList, 0).findViewById<TextView>(R.id.tv_price)!!.text.toString())

        // c1 has no goods list, so its action opens the store it belongs to, with storeId s1 as an
        // extra.
        row(coupons.mRecyclerView, ids.indexOf("c1")).findViewById<View>(R.id.tv_coupon_action)!!.performClick()
        val store = shadowOf(app).nextStartedActivity
        assertEquals(CustomStoreDetailActivity::class.java.name, store.component!!.className)
        assertEquals("s1", store.getStringExtra("storeId"))
    }

    /** Buys store s1's card t1 as BuyVoucherActivity does, and pays it. */
    private fun buyCard() {
        // Same ticket fields the buying screen sends: recharge 1000 with 100 returned.
        val ticket = StoreVoucherBean().apply { cardTicketId = "t1"; storeId = "s1"; rechargeAmount = 1000; returnAmout = 100 }
        // values()[0] is the first reply emitted; results holds the purchase order whose id the
        // stub needs.
        val purchase = StoreRepository.getInstance().payCardTicket(ticket, "wx").finish().values()[0].results
        // Marks the purchase paid on the stub, after which the card belongs to the logged-in user.
        ShopServer.shared().payCardPurchase(purchase.personOrderId)
    }

    @Test
    fun aPaidCardOfTheStoreIsPickedForTheOrder() {
        logIn("13900000052")
        buyCard()
        // subscribe() is needed for the launch to happen; the intent is then read from the host's
        // queue.
        SelectCardVoucherActivity.launchForResult(host, "s1", arrayListOf("g2"), null).subscribe()
        val select = Robolectric.buildActivity(SelectCardVoucherActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor { select.p.mItems.size == 1 }

        // Tapping a row ends the screen at once with RESULT_OK and the chosen card, so no wait is
        // needed.
        row(select.recyclerView, 0).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(select).resultCode)
        val card = shadowOf(select).resultIntent.getParcelableExtra<UserVoucherBean>("CardVoucherBean")!!
        // 1100.0 matches buyCard's recharge of 1000 plus its return of 100.
        assertEquals(1100.0, card.sumCardTicketAmout, 0.0)
    }

    @Test
    fun cardDetailsListThePurchaseAndNoSpending() {
        logIn("13900000055")
        buyCard()
        // The card is fetched through the repository and handed in as the UserVoucherBean extra,
        // as the card list does when a card is opened.
        val card = StoreRepository.getInstance().getUserVouchers("s1", listOf("g2")).finish().values()[0].results[0]
        val intent = Intent(host, CardVoucherDetailsActivity::class.java).putExtra("UserVoucherBean", card)
        val details = Robolectric.buildActivity(CardVoucherDetailsActivity::class.java, intent).setup().get()
        // Page 0 lists spending and page 1 lists purchases; one paid purchase and no spending
        // gives one row against zero.
        val spent = details.fragments[0] as VoucherDetailsFragment
        val bought = details.fragments[1] as VoucherDetailsFragment
        waitFor { bought.p.mItems.size == 1 }
        assertEquals("充1000返100", row(bought.mRecyclerView, 0).findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals(0, spent.p.mItems.size)
        // A second purchase shows after a pull to refresh.
        buyCard()
        // The second purchase only shows after a reload.
        pullToRefresh(bought)
        waitFor { bought.p.mItems.size == 2 }
    }

    @Test
    fun paidClothesAreInTheWardrobe() = runBlocking {
        logIn("13900000056")
        // An address must exist first, because getPlaceOrderData returns the address whose id the
        // order uses.
        UserRepository.getInstance().addAddress("阿杰", "13900000056", "广东省", "广州市", "海珠区", "江南大道 3 号")
            .finish().assertNoErrors()
        val shop = ShopRepository.getInstance()
        val ids = cartShirts(1)
        val place = shop.getPlaceOrderData(ids).finish().values()[0].results
        val orderId = shop.createOrder(SubmitOrderReqBean().apply {
            shopCarIds = ids; personAddressId = place.personAddresses.personAddressId; payType = "zfb"
            personPhysicistId = ArrayList()
        }).finish().values()[0].results.personOrderId
        // Paying and shipping on the stub is what places the shirt in the wardrobe.
        ShopServer.shared().payAndShip(orderId)
        val wardrobe = open<UserWardrobeActivity>()
        waitFor { wardrobe.p.mItems.size == 1 }
        assertEquals("共1件衣服", wardrobe.totalText.text.toString())
        assertEquals("衬衫", row(wardrobe.recyclerView, 0).findViewById<TextView>(R.id.tv_clothes_size)!!.text.toString())
    }

    @Test
    fun bookingOpensItsDetailAndIsCancelledFromTheList() {
        logIn("13900000053")
        val booking = AppointTimeBean().apply {
            physicistId = "m1"; storeId = "s1"; reservationPhone = "13900000053"
            // 86_400_000 ms is 24 hours, so the booking lies one day ahead.
            reservationTime = System.currentTimeMillis() + 86_400_000
        }
        ShopRepository.getInstance().addAppointment(booking).finish().assertNoErrors()
        val bookings = open<UserAppointmentActivity>()
        waitFor { bookings.p.mItems.size == 1 }

        row(bookings.recyclerView, 0).findViewById<View>(R.id.tv_appoitment_detail)!!.performClick()
        // The detail button starts AppointDetailActivity from the bookings screen, with the
        // reservation id as an extra.
        val detail = shadowOf(bookings).nextStartedActivity
        assertEquals(AppointDetailActivity::class.java.name, detail.component!!.className)
        // The id is kept so the server can be queried after the cancel.
        val id = detail.getStringExtra("physicistReservationId")!!
        row(bookings.recyclerView, 0).findViewById<View>(R.id.right)!!.performClick()
        // Polls the server itself until the reservation reaches status 4; the list is not
        // inspected.
        waitFor { ShopRepository.getInstance().getAppointmentDetails(id).finish().values()[0].results.resevationStatus == 4 }
    }

    @Test
    fun goodsViewedTodayAreListedUnderToday() {
        logIn("13900000054")
        // Recorded before the screen opens, so the first load holds this view.
        ShopRepository.getInstance().recordGoodsView("g7", "s4").finish().assertNoErrors()
        val history = open<UserBrowseHistoryActivity>()
        waitFor { history.p.mItems.size == 1 }
        assertEquals("g7", (history.p.mItems[0] as BrowseBean).goodsId)
    }

    @Test
    fun questionOpensAndClosesItsAnswer() {
        val faq = Robolectric.buildActivity(CommonQuestionActivity::class.java, Intent(host, CommonQuestionActivity::class.java)).setup().get()
        // The starting visibility is captured, so the test holds whichever state the screen starts
        // in. One tap flips it and a second tap restores it.
        val shown = faq.firstContent.visibility
        faq.firstLayout.performClick()
        assertEquals(if (shown == View.VISIBLE) View.GONE else View.VISIBLE, faq.firstContent.visibility)
        faq.firstLayout.performClick()
        assertEquals(shown, faq.firstContent.visibility)
    }

    @Test
    fun tappedPictureGoesToTheImageViewer() {
        val viewer = ComponentName("viewer", "viewer.Viewer")
        shadowOf(app.packageManager).addActivityIfNotPresent(viewer)
        shadowOf(app.packageManager).addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https")
        })
        val page = Robolectric.buildActivity(CustomImageActivity::class.java, Intent(host, CustomImageActivity::class.java)).setup().get()
        page.imageView.performClick()
        // Only the host of the started intent's data URI is checked.
        assertEquals("timgsa.baidu.com", shadowOf(page).nextStartedActivity.data!!.host)
    }

    @Test
    fun feedbackScreenOpensAndGoesBack() {
        val feedback = Robolectric.buildActivity(UserFeedbackActivity::class.java, Intent(host, UserFeedbackActivity::class.java)).setup().get()
        // The title bar's first child serves as the back control; tapping it finishes the screen.
        feedback.findViewById<TitleBar>(R.id.titlebar)!!.getChildAt(0).performClick()
        assertTrue(feedback.isFinishing)
    }

    /**
     * Measures and lays the list out at a fixed 1080 by 4000 pixels. Without a layout pass no view
     * holders are bound, and findViewHolderForAdapterPosition would return null. The position must
     * be among the rows that fit in that height.
     */
    private fun row(recycler: RecyclerView, position: Int): View {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 4000)
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Polls done for up to 10 seconds, throwing IllegalStateException "timed out" when that
     * passes. Between checks it runs pending main-looper work so replies are bound, then sleeps 5
     * ms so background threads progress.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
