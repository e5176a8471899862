package com.solvirio.and_user.module.goods.activity

import android.view.KeyEvent
import android.view.View
import app.distribution.startHttp
import app.goods.await
import com.solvirio.and_user.bean.GoodsBean
import com.solvirio.and_user.bean.StoreBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.UserSession
import shopstub.ShopTestRunner

/** Goods and store search by keyword, through SearchActivity as openSearch starts it and its presenter. */
@RunWith(ShopTestRunner::class)
class SearchActivityTest {

    @Test
    fun aKeywordFindsTheCitysGoodsOnShelfOrStoresThatHoldItAndNoKeywordFindsNothing() {
        startHttp()
        UserSession.saveSelectCity("广州市")
        SearchActivity.openSearch(RuntimeEnvironment.getApplication())
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val page = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()

        page.cedtSearchKey.setText("西装")
        page.cedtSearchKey.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        await { page.goodsItemList.isNotEmpty() }
        // g5 is a suit too, but of a store in 深圳.
        assertEquals(listOf("g1"), page.goodsItemList.map { (it as GoodsBean).goodsId })

        // The spinner's first entry searches stores; an emptied keyword clears them.
        page.sSearchType.setSelection(0)
        await { page.storeItemList.isNotEmpty() }
        assertEquals(listOf("s1"), page.storeItemList.map { (it as StoreBean).storeId })
        assertEquals(View.GONE, page.rvGoods.visibility)
        page.cedtSearchKey.setText(" ")
        page.cedtSearchKey.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        assertTrue(page.storeItemList.isEmpty())
    }
}
