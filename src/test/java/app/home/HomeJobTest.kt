/*
 * Drives MainActivity's home tab under Robolectric against the HTTP server that startHttp starts,
 * and checks what the screen shows and which activities it starts with which extras. Each test
 * first sets up server and session state through startHttp, logIn or UserSession, then calls
 * openHome, then reads the screen through see, press and waitUntil. Those helpers pump the main
 * looper until the expected text shows. Screens opened through openScreen are closed by
 * closeScreens after every test, so Compose state does not carry into the next one.
 */
package app.home

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import com.allavex.gmaplib.ShadowCityGeocoder
import org.robolectric.RuntimeEnvironment
import app.distribution.logIn
import app.distribution.startHttp
import app.store.waitUntil
import app.home.see
import app.home.press
import app.goods.stopEndlessAnimations
import app.store.texts
import app.store.restartComposeDispatchers
import androidx.lifecycle.ViewModelProvider
import app.home.ui.HomeFragment
import cn.jpush.android.api.NotificationMessage
import com.solvirio.and_user.module.home.presenter.HomeViewModel
import com.solvirio.and_user.receiver.MyReceiver
import com.lljjcoder.style.citylist.bean.CityInfoBean
import com.solvirio.and_user.MainActivity
import com.solvirio.and_user.module.goods.activity.BrowseGoodsActivity
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity
import com.solvirio.and_user.module.store.activity.CustomStoreDetailActivity
import com.solvirio.and_user.module.store.activity.PromotionsActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.store.nodes
import com.solvirio.and_user.module.message.MessageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import session.UserSession
import shopstub.ShopTestRunner

/** The home tab in MainActivity: city choice, the goods grid, the message icon, location, banner, service entries and category tabs. */
@RunWith(ShopTestRunner::class)
@Config(qualifiers = "h1200dp")
class HomeJobTest {

    /**
     * JUnit runs this after each test, failed ones included, so no screen opened through openHome
     * outlives its test.
     */
    @After
    fun close() = closeScreens()

    @Test
    fun theCityPicksTheGoodsAndACardOpensItsDetails() {
        // The server must be up before openHome, because the home fetches its goods and the unread
        // count as it opens.
        startHttp()
        // The message icon opens messages for a logged-in user only.
        logIn("13800000001")
        val main = openHome()
        val screen = main.window.decorView
        // The current city, 深圳市, is pressed next; its goods must be on screen before the city
        // changes, so the later wait really sees a switch.
        screen.see("黑色修身西装")

        screen.press("深圳市")
        // Pressing the city starts a picker for a result, and the test answers it directly with a
        // CityInfoBean under "cityinfo".
        val pick = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putExtra("cityinfo", CityInfoBean("广州市")))
        screen.see("广州市")
        // Both halves are needed: the new city's goods must appear and the old city's must be
        // gone, or a half-refreshed list would pass.
        waitUntil("广州市的商品") { screen.texts().any { "纯棉免烫衬衫" in it } && screen.texts().none { "黑色修身西装" in it } }

        screen.press("纯棉免烫衬衫")
        val details = shadowOf(main).nextStartedActivity
        assertEquals(GoodsDetailsActivity::class.java.name, details.component!!.className)
        // The card for 纯棉免烫衬衫 carries goods id g2.
        assertEquals("g2", details.getStringExtra("goodsId"))
        // Drops any other queued starts, so the next nextStartedActivity is the one the message
        // icon starts.
        shadowOf(main).clearNextStartedActivities()
        screen.press("消息")
        assertEquals(MessageActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // The home fetches the user's unread count on opening, which lights the message dot; a push notice fetches it again.
        val home = ViewModelProvider(main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single())[HomeViewModel::class.java]
        // The server reports 3 unread messages for the first user.
        waitUntil("unread count on opening") { home.msgCount == 3 }
        // Switching to a user with no messages before the push means a count of 0 can only come
        // from a new fetch, not from the first result.
        logIn("13800000002") // a user without messages
        // The receiver is called directly with a notice whose extras carry classify 3 and busId
        // o1.
        MyReceiver().onNotifyMessageArrived(main, NotificationMessage().apply { notificationExtras = "extra:{\"classify\":3,\"busId\":\"o1\"}" })
        waitUntil("unread count after the push") { home.msgCount == 0 }
    }

    @Test
    fun aCategoryTabNarrowsTheGoodsAndBannerAndEntriesLeadOn() {
        startHttp()
        // The city is saved before opening, so the home starts on 广州市 and its goods.
        UserSession.saveSelectCity("广州市")
        val main = openHome()
        val screen = main.window.decorView
        // Without the location permission the home says why it asks; it can be told not to ask again.
        val why = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(shadowOf(why).message.contains("就近推荐店铺"))
        why.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // Idling the main looper lets the neutral button's click handler finish before the saved
        // flag is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The neutral choice stores "do not prompt again".
        assertFalse(UserSession.isPromptAgain())

        screen.see("纯棉免烫衬衫")
        screen.press("女装")
        // As with the city change, the old category's goods must leave the screen as well as the
        // new ones appear.
        waitUntil("女装的商品") { screen.texts().any { "蕾丝拖尾婚纱" in it } && screen.texts().none { "纯棉免烫衬衫" in it } }

        // The banners link goods, a store page and the promotions led by a store; a card is the node just before the service entries.
        val opened = (0..2).map { page ->
            screen.nodes().first { SemanticsProperties.HorizontalScrollAxisRange in it.config }
                .config[SemanticsActions.ScrollToIndex].action!!(page)
            screen.press("新品尖货", 1)
            // Each link kind carries its id under its own extra, so the elvis chain takes goodsId,
            // then storeId, then linkStoreId, whichever is set.
            shadowOf(main).nextStartedActivity.let { it.component!!.className to (it.getStringExtra("goodsId") ?: it.getStringExtra("storeId") ?: it.getStringExtra("linkStoreId")) }
        }
        // Page 0 opens goods g1, page 1 opens store s2, and page 2 opens the promotions led by
        // store s1.
        assertEquals(listOf(GoodsDetailsActivity::class.java.name to "g1", CustomStoreDetailActivity::class.java.name to "s2",
            PromotionsActivity::class.java.name to "s1"), opened)
        for (entry in listOf("新品尖货", "淘饰品", "热销榜", "商品分类")) {
            screen.press(entry)
            val browse = shadowOf(main).nextStartedActivity
            // Each service entry opens BrowseGoodsActivity with its own label as the "title"
            // extra.
            assertEquals(BrowseGoodsActivity::class.java.name to entry, browse.component!!.className to browse.getStringExtra("title"))
        }
        screen.press("每日一店")
        // Unlike the entries above, this start is not queued at once, so the test pumps the looper
        // until one is.
        waitUntil("store of the day") { shadowOf(main).peekNextStartedActivity() != null }
        val store = shadowOf(main).nextStartedActivity
        assertEquals(CustomStoreDetailActivity::class.java.name, store.component!!.className)
        // Only membership in the four stores is checked, because the store of the day can be any
        // of them.
        assertTrue(store.getStringExtra("storeId") in setOf("s1", "s2", "s3", "s4"))
    }

    @Test
    @Config(shadows = [ShadowCityGeocoder::class])
    fun grantedLocationShowsTheFixsCityAndItsGoods() {
        startHttp()
        UserSession.saveSelectCity("深圳市")
        // With prompting allowed, the rationale dialog appears and its positive button leads to
        // the permission request.
        UserSession.setPromptAgain(true)
        // A GPS fix at 23.13, 113.32, stamped with the current time, is what the home reads once
        // permission is granted; the geocoder shadow turns it into a city.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 23.13; longitude = 113.32; time = System.currentTimeMillis() })
        val main = openHome()
        val screen = main.window.decorView
        screen.see("黑色修身西装")
        // The positive button asks for the permission; idling the looper lets the request be
        // recorded before lastRequestedPermission is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(main).lastRequestedPermission
        shadowOf(main.application).grantPermissions(*asked.requestedPermissions)
        // An IntArray of zeros reads as PERMISSION_GRANTED (0) for every requested permission,
        // matching the grant made just above.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))

        waitUntil("广州市的商品") { screen.texts().any { "纯棉免烫衬衫" in it } && screen.texts().none { "黑色修身西装" in it } }
        screen.see("广州市")
        // Both the selected city and the location city become 广州市, the province is 广东省, and the
        // fix's coordinates are stored unchanged.
        assertEquals(listOf("广州市", "广州市", "广东省", 23.13, 113.32),
            with(UserSession) { listOf(getSelectCity(), getLocationCity(), getLocationProvince(), getLat(), getLng()) })
    }

    /** Opens MainActivity on its home tab with fresh Compose dispatchers and frames. */
    private fun openHome(): MainActivity {
        // The dispatchers are reset, a frame is requested and endless animations are stopped
        // before the activity starts, so its first composition gets frames and the looper can go
        // idle.
        restartComposeDispatchers()
        askForAFrame()
        stopEndlessAnimations()
        return openScreen(MainActivity::class.java)
    }
}
