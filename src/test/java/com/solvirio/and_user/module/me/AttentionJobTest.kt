package com.solvirio.and_user.module.me

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import app.distribution.ShopRepository
import app.distribution.StoreRepository
import app.distribution.finish
import app.distribution.logIn
import app.distribution.startHttp
import app.me.ui.GoodsListFragment
import app.store.StoreListFragment2
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.GoodsBean
import com.solvirio.and_user.bean.StoreBean
import com.solvirio.and_user.module.me.activity.UserAttentionActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import shopstub.ShopTestRunner

/** Me -> 关注收藏: the followed store and the collected goods are listed until unfollowed / uncollected. */
@RunWith(ShopTestRunner::class)
class AttentionJobTest {

    @Test
    fun followedStoreAndCollectedGoodsGoWhenTapped() {
        startHttp()
        logIn("13800000009")
        StoreRepository.getInstance().getUserAddress("s2").finish().assertNoErrors()
        ShopRepository.getInstance().collectGoods("g2", "s1").finish().assertNoErrors()
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        host.startActivity(Intent(host, UserAttentionActivity::class.java))
        val screen = Robolectric.buildActivity(UserAttentionActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        val stores = screen.fragments[0] as StoreListFragment2
        waitFor { stores.p.mItems.size == 1 }
        assertEquals("s2", (stores.p.mItems[0] as StoreBean).storeId)
        firstRow(stores.mRecyclerView).findViewById<View>(R.id.right)!!.performClick()
        waitFor { stores.p.mItems.isEmpty() }

        val goods = screen.fragments[1] as GoodsListFragment
        waitFor { goods.dataList.size == 1 }
        assertEquals("g2", (goods.dataList[0] as GoodsBean).goodsId)
        firstRow(goods.recyclerView).findViewById<View>(R.id.right)!!.performClick()
        waitFor { goods.dataList.isEmpty() }
    }

    private fun firstRow(recycler: RecyclerView): View {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        return recycler.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
