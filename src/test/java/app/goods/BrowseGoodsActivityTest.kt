/*
 * Opens BrowseGoodsActivity through each of its static starters on a bare host, then reads the
 * Compose screen through the text and tap helpers. setUp stops endless animations and restarts the
 * Compose dispatchers before any activity is built, because the recomposer factory only affects
 * windows made afterwards.
 */
package app.goods

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.distribution.startHttp
import app.store.restartComposeDispatchers
import app.store.nodes as laidOutNodes
import app.store.text as nodeText
import com.solvirio.and_user.module.goods.activity.BrowseGoodsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import shopstub.ShopTestRunner

/** BrowseGoodsActivity as the home page's service entries start it (their starters pick the title). */
@RunWith(ShopTestRunner::class)
class BrowseGoodsActivityTest {

    @Before
    fun setUp() {
        startHttp()
        stopEndlessAnimations()
        restartComposeDispatchers()
    }

    private fun open(start: (Context) -> Unit): View {
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        start(home)
        // The starter's intent is taken from the host and used to build the screen; its decor view
        // is the root the helpers search.
        return Robolectric.buildActivity(BrowseGoodsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get().window.decorView
    }

    @Test
    fun hotRankingListsGoodsOnShelfBestSellersFirst() {
        val screen = open { BrowseGoodsActivity.startHotRanking(it) }
        screen.awaitText("纯棉免烫衬衫")
        val titles = listOf("纯棉免烫衬衫", "真丝提花领带", "羊毛商务西装（量身定制）")
        // Keeps only texts containing one of the titles and maps each to that title, so the
        // compared list follows on-screen order.
        assertEquals(titles, screen.texts().filter { text -> titles.any { it in text } }.map { text -> titles.single { it in text } })
    }

    @Test
    fun theFilterDrawerNarrowsTheCategoryScreenToCustomGoods() {
        val screen = open { BrowseGoodsActivity.startGoodsCategory(it) }
        screen.awaitText("纯棉免烫衬衫")
        screen.tap("筛选")
        screen.tap("定制")
        screen.tap("保存筛选")
        screen.awaitText("定制商品")
        screen.awaitText("羊毛商务西装（量身定制）")
        // After the custom filter is saved, the non-custom shirt must be gone.
        assertFalse(screen.texts().any { "纯棉免烫衬衫" in it })
    }

    @Test
    fun accessoriesListTheAccessoryCategoriesAndTheirGoodsOnly() {
        val screen = open { BrowseGoodsActivity.startAccessories(it) }
        // The goods rows below the category tabs are composed only when the list is next laid out.
        await { screen.laidOutNodes().any { "真丝提花领带" in it.nodeText() } }
        screen.awaitText("袖扣")
        assertFalse(screen.texts().any { "纯棉免烫衬衫" in it })
    }
}
