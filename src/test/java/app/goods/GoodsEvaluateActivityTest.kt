/*
 * Opens GoodsEvaluateActivity on a bare host and selects each of its three pager tabs in turn. For
 * each tab it finds the EvaluateListFragment whose type argument is the tab index plus one. It
 * polls until that fragment's list has items and collects their comments. The expected lists put
 * both reviews under the first tab and one under each of the others.
 */
package app.goods

import androidx.appcompat.app.AppCompatActivity
import android.os.Looper
import app.distribution.startHttp
import app.goods.ui.EvaluateListFragment
import com.solvirio.and_user.bean.EvaluateListBean
import com.solvirio.and_user.module.goods.activity.GoodsEvaluateActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import shopstub.ShopTestRunner

/** A goods item's reviews as goods details' "精彩评价(n)" opens them, one tab each for all, with pictures and low scores. */
@RunWith(ShopTestRunner::class)
class GoodsEvaluateActivityTest {

    @Test
    fun eachTabListsItsReviews() {
        startHttp()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        GoodsEvaluateActivity.launch(host, "g1", "s1", 2)
        val page = Robolectric.buildActivity(GoodsEvaluateActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val shown = (0..2).map { tab ->
            page.viewPager.currentItem = tab
            val list = page.supportFragmentManager.fragments.filterIsInstance<EvaluateListFragment>()
                .single { it.requireArguments().getInt("type") == tab + 1 }
            val end = System.currentTimeMillis() + 10_000
            // Polls for up to ten seconds; on timeout the empty list fails the equality below
            // instead of hanging.
            while (list.p.mItems.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            list.p.mItems.map { (it as EvaluateListBean).commentMsg }
        }
        assertEquals(listOf(listOf("等得有点久", "版型很好，面料舒服"), listOf("版型很好，面料舒服"), listOf("等得有点久")), shown)
    }
}
