package com.solvirio.and_user.module.store.activity

import android.content.Intent
import android.os.Looper
import app.distribution.logIn
import app.distribution.startHttp
import com.solvirio.and_user.bean.GoodsBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopstub.ShopTestRunner

/** The store page of a seed store, through CustomStoreDetailActivity and its presenter. */
@RunWith(ShopTestRunner::class)
class CustomStoreDetailActivityTest {

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun storePageShowsInfoGoodsAndVouchersAndFollowToggles() {
        startHttp()
        logIn("13800000001")
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomStoreDetailActivity::class.java)
            .putExtra("storeId", "s1")
        val page = Robolectric.buildActivity(CustomStoreDetailActivity::class.java, intent).setup().get()

        waitFor("store info") { page.storeInfo != null }
        assertEquals("锦衣定制", page.storeNameView.text.toString())
        assertEquals("天河路 1 号", page.addressView.text.toString())
        // One coupon of the store, and its voucher on sale in the notice row.
        assertEquals("100.0优惠券", page.couponView.text.toString())
        waitFor("voucher notice") { page.noticeView.text.isNotEmpty() }
        assertEquals("超值充值券1000返100", page.noticeView.text.toString())
        // The category tabs: 全部 and one a category of the store's goods; the goods are the store's.
        waitFor("goods") { page.p.mItems?.any { it is GoodsBean } == true }
        assertTrue(page.tabLayout.tabCount > 1)
        assertTrue(page.p.mItems.filterIsInstance<GoodsBean>().all { it.storeId == "s1" })

        page.followButton.performClick()
        waitFor("follow") { page.followed }
        assertEquals("已关注", page.followButton.text.toString())
        page.followButton.performClick()
        waitFor("unfollow") { !page.followed }
        assertEquals("+关注门店", page.followButton.text.toString())
    }
}
