package app.home

import android.app.Activity
import android.content.Intent
import app.distribution.logIn
import app.distribution.startHttp
import app.store.waitUntil
import app.home.see
import app.home.press
import app.goods.stopEndlessAnimations
import app.store.texts
import app.store.restartComposeDispatchers
import com.lljjcoder.style.citylist.bean.CityInfoBean
import com.solvirio.and_user.MainActivity
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity
import com.solvirio.and_user.module.message.MessageActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shopstub.ShopTestRunner

/** The home tab in MainActivity: city choice, the goods grid and the message icon. */
@RunWith(ShopTestRunner::class)
@Config(qualifiers = "h1200dp")
class HomeJobTest {

    @After
    fun close() = closeScreens()

    @Test
    fun theCityPicksTheGoodsAndACardOpensItsDetails() {
        startHttp()
        // The message icon opens messages for a logged-in user only.
        logIn("13800000001")
        restartComposeDispatchers()
        askForAFrame()
        stopEndlessAnimations()
        val main = openScreen(MainActivity::class.java)
        val screen = main.window.decorView
        screen.see("黑色修身西装")

        screen.press("深圳市")
        val pick = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putExtra("cityinfo", CityInfoBean("广州市")))
        screen.see("广州市")
        waitUntil("广州市的商品") { screen.texts().any { "纯棉免烫衬衫" in it } && screen.texts().none { "黑色修身西装" in it } }

        screen.press("纯棉免烫衬衫")
        val details = shadowOf(main).nextStartedActivity
        assertEquals(GoodsDetailsActivity::class.java.name, details.component!!.className)
        assertEquals("g2", details.getStringExtra("goodsId"))
        shadowOf(main).clearNextStartedActivities()
        screen.press("消息")
        assertEquals(MessageActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
