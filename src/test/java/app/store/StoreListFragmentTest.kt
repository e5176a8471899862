package app.store

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.distribution.startHttp
import app.goods.stopEndlessAnimations
import com.lljjcoder.style.citylist.bean.CityInfoBean
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity
import com.solvirio.and_user.module.goods.activity.SearchActivity
import com.solvirio.and_user.module.store.activity.CustomStoreDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import session.UserSession
import shopstub.ShopTestRunner

/** The store tab: nearby stores of the city, best rated first or nearest; a card opens its store page or its goods; a city picked lists its own. */
@RunWith(ShopTestRunner::class)
class StoreListFragmentTest {

    @Test
    fun nearbyStoresAreListedAndOpenTheirPage() {
        startHttp()
        restartComposeDispatchers()
        stopEndlessAnimations()
        // 450 m from 云裳坊 (s2) in Yuexiu, a few km west of 锦衣定制 (s1).
        UserSession.saveSelectCity("广州市")
        UserSession.saveLat(23.134)
        UserSession.saveLng(113.27)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = controller.get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, StoreListFragment()).commitNow()
        val screen = host.window.decorView
        fun stores() = screen.texts().filter { it.contains("\n") }.map { it.substringBefore("\n") }

        // Best rated first.
        waitUntil("stores") { stores().size == 2 }
        assertEquals(listOf("锦衣定制", "云裳坊"), stores())
        assertEquals("0.4km", screen.texts().let { it[it.indexOf("北京路 8 号") + 1] })
        screen.tap("进店")
        val page = shadowOf(host).nextStartedActivity
        assertEquals(CustomStoreDetailActivity::class.java.name, page.component!!.className)
        assertEquals("s1", page.getStringExtra("storeId"))
        // Each card shows its store's newest goods first.
        screen.tap("商品图")
        val goods = shadowOf(host).nextStartedActivity
        assertEquals(GoodsDetailsActivity::class.java.name, goods.component!!.className)
        assertEquals("g2", goods.getStringExtra("goodsId"))

        // The search bar opens the search; messages need a login first.
        screen.tap("更多店铺来等你搜")
        assertEquals(SearchActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        screen.tap("消息")
        assertNull(shadowOf(host).nextStartedActivity)

        screen.tap("距离最近")
        waitUntil("nearest first") { stores() == listOf("云裳坊", "锦衣定制") }
        screen.tap("广州市")
        val pick = shadowOf(host).nextStartedActivityForResult
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("cityinfo", CityInfoBean("深圳市")))
        waitUntil("深圳's stores") { stores() == listOf("深裁") }
        controller.close()
    }
}
