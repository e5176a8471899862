package com.solvirio.and_user.module.goods.activity

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import app.distribution.startHttp
import com.solvirio.and_user.bean.GoodsBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.UserSession
import shopstub.ShopTestRunner

/** Goods search by keyword, through SearchActivity as openSearch starts it and its presenter. */
@RunWith(ShopTestRunner::class)
class SearchActivityTest {

    @Test
    fun aKeywordFindsTheGoodsOnShelfOfTheCityWhoseTitlesHoldIt() {
        startHttp()
        UserSession.saveSelectCity("广州市")
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java).putExtra("flag", 1)
        val page = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()

        page.cedtSearchKey.setText("西装")
        page.cedtSearchKey.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        val end = System.currentTimeMillis() + 10_000
        while (page.goodsItemList.isEmpty()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // g5 is a suit too, but of a store in 深圳.
        assertEquals(listOf("g1"), page.goodsItemList.map { (it as GoodsBean).goodsId })
    }
}
