/*
 * Follows the promotions banner from PromotionsActivity to a store's PromotionsStoreActivity and
 * on to goods details, then changes the city. A bare FragmentActivity only serves to capture the
 * intent that PromotionsActivity.start builds, and each later screen is built from the intent
 * captured before it. The server, the dispatcher reset, the stopped animations and the saved city
 * and coordinates all come before any screen starts, because the first fetch reads them. waitUntil
 * pumps the looper between steps, and both controllers are closed so the main looper is left with
 * no queued work.
 */
package app.store

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.distribution.startHttp
import app.goods.stopEndlessAnimations
import com.lljjcoder.style.citylist.bean.CityInfoBean
import com.solvirio.and_user.bean.StoreBean
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity
import com.solvirio.and_user.module.store.activity.PromotionsActivity
import com.solvirio.and_user.module.store.activity.PromotionsStoreActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import session.UserSession
import shopstub.ShopTestRunner

/**
 * The promotions banner: promotion stores of the city, the linked one first; a store opens its promotion page,
 * whose promotion goods open their details; another city lists its own stores.
 */
@RunWith(ShopTestRunner::class)
class PromotionsJobTest {

    @Test
    fun promotionStoresLeadToTheirPromotionPage() {
        startHttp()
        restartComposeDispatchers()
        stopEndlessAnimations()
        // Next to 云裳坊 (s2), a few km west of 锦衣定制 (s1); both have promotion goods.
        UserSession.saveSelectCity("广州市")
        UserSession.saveLat(23.13)
        // These coordinates let the server order the city's stores by distance.
        UserSession.saveLng(113.27)
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The banner links store s1, which goes ahead of the nearer s2.
        PromotionsActivity.start(home, "s1")
        // The activity is built from the exact intent start produced, so its extras, including the
        // linked store s1, reach it.
        val controller = Robolectric.buildActivity(PromotionsActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val page = controller.get()
        val screen = page.window.decorView
        // A store card merges its texts with "|", and only store cards contain "|月销"; the store
        // name is the part before the first "|".
        fun stores() = screen.texts().filter { it.contains("|月销") }.map { it.substringBefore("|") }
        // Waiting for both stores before comparing their order keeps a partly loaded list from
        // failing the assertion.
        waitUntil("promotion stores") { stores().size == 2 }
        assertEquals(listOf("锦衣定制", "云裳坊"), stores())
        screen.tap("云裳坊")
        val storeIntent = shadowOf(page).nextStartedActivity
        assertEquals(PromotionsStoreActivity::class.java.name, storeIntent.component!!.className)
        // The tapped store travels as a StoreBean parcelable under "store"; for 云裳坊 its storeId is
        // s2.
        assertEquals("s2", storeIntent.getParcelableExtra<StoreBean>("store")!!.storeId)

        val storeController = Robolectric.buildActivity(PromotionsStoreActivity::class.java, storeIntent).setup()
        val storePage = storeController.get().window.decorView
        // The count reaches 2 only once both promotion goods are shown.
        waitUntil("promotion goods") { storePage.texts().count { "蕾丝拖尾婚纱" in it || "真丝改良旗袍" in it } == 2 }
        // Exactly one node reads 商品2款, matching the two goods.
        assertEquals(1, storePage.texts().count { it == "商品2款" })
        storePage.tap("真丝改良旗袍")
        val details = shadowOf(page).nextStartedActivity
        assertEquals(GoodsDetailsActivity::class.java.name, details.component!!.className)
        // 真丝改良旗袍 is goods g4.
        assertEquals("g4", details.getStringExtra("goodsId"))
        // Closing the store page and running what it queued comes before the promotions page is
        // used again.
        storeController.close()

        screen.tap("广州市")
        val pick = shadowOf(page).nextStartedActivityForResult
        // The city picker's result is answered directly with 深圳市.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("cityinfo", CityInfoBean("深圳市")))
        // Comparing the whole list checks that 深裁 is the only promotion store listed for 深圳市.
        waitUntil("深圳's promotion stores") { stores() == listOf("深裁") }
        controller.close()
    }
}
