package app.store

import androidx.fragment.app.FragmentActivity
import app.distribution.startHttp
import com.solvirio.and_user.module.store.activity.CustomStoreDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import session.UserSession
import shopstub.ShopTestRunner

/** The store tab: nearby stores of the city, best rated first; a card opens its store page. */
@RunWith(ShopTestRunner::class)
class StoreListFragmentTest {

    @Test
    fun nearbyStoresAreListedAndOpenTheirPage() {
        startHttp()
        restartComposeDispatchers()
        // Next to 云裳坊 (s2) in Yuexiu, a few km west of 锦衣定制 (s1).
        UserSession.saveSelectCity("广州市")
        UserSession.saveLat(23.13)
        UserSession.saveLng(113.27)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = controller.get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, StoreListFragment()).commitNow()
        val screen = host.window.decorView
        fun stores() = screen.texts().filter { it.contains("\n") }.map { it.substringBefore("\n") }

        // Best rated first.
        waitUntil("stores") { stores().size == 2 }
        assertEquals(listOf("锦衣定制", "云裳坊"), stores())
        screen.tap("进店")
        val page = shadowOf(host).nextStartedActivity
        assertEquals(CustomStoreDetailActivity::class.java.name, page.component!!.className)
        assertEquals("s1", page.getStringExtra("storeId"))
        controller.close()
    }
}
