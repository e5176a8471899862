package app.store

import androidx.fragment.app.FragmentActivity
import app.distribution.startHttp
import com.solvirio.and_user.bean.StoreBean
import com.solvirio.and_user.module.store.activity.PromotionsActivity
import com.solvirio.and_user.module.store.activity.PromotionsStoreActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import session.UserSession
import shopstub.ShopTestRunner

/** The promotions banner: promotion stores of the city, the linked one first; a store opens its promotion page. */
@RunWith(ShopTestRunner::class)
class PromotionsJobTest {

    @Test
    fun promotionStoresLeadToTheirPromotionPage() {
        startHttp()
        restartComposeDispatchers()
        // Next to 云裳坊 (s2), a few km west of 锦衣定制 (s1); both have promotion goods.
        UserSession.saveSelectCity("广州市")
        UserSession.saveLat(23.13)
        UserSession.saveLng(113.27)
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The banner links store s1, which goes ahead of the nearer s2.
        PromotionsActivity.start(home, "s1")
        val controller = Robolectric.buildActivity(PromotionsActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val page = controller.get()
        val screen = page.window.decorView
        fun stores() = screen.texts().filter { it.contains("|月销") }.map { it.substringBefore("|") }
        waitUntil("promotion stores") { stores().size == 2 }
        assertEquals(listOf("锦衣定制", "云裳坊"), stores())
        screen.tap("云裳坊")
        val storeIntent = shadowOf(page).nextStartedActivity
        assertEquals(PromotionsStoreActivity::class.java.name, storeIntent.component!!.className)
        assertEquals("s2", storeIntent.getParcelableExtra<StoreBean>("store")!!.storeId)
        controller.close()
    }
}
