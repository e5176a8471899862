/*
 * Opens UserAllProductsActivity through ActivityUtils, waits until the server's goods have
 * replaced every blank row in itemList, then lays out the list to check that the first row shows
 * the goods' full title.
 */
package com.solvirio.and_user.module.home.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.distribution.startHttp
import com.blankj.utilcode.util.ActivityUtils
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.GoodsBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopstub.ShopTestRunner

/** The all-goods page, opened as the older store tab's "all goods" entry opens it. */
@RunWith(ShopTestRunner::class)
class UserAllProductsActivityTest {

    @Test
    fun theGoodsOnSaleTakeThePlaceOfTheBlankRows() {
        startHttp()
        val app = RuntimeEnvironment.getApplication()
        ActivityUtils.startActivity(UserAllProductsActivity::class.java)
        // Robolectric records the start instead of launching it, so the intent is taken from the
        // application's shadow and built by hand.
        val intent = shadowOf(app).nextStartedActivity
        val page = Robolectric.buildActivity(UserAllProductsActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 10_000
        // itemList starts with rows that are not GoodsBean; the loop idles the main looper until
        // each row is one, and fails after 10 seconds.
        while (page.itemList.any { it !is GoodsBean }) {
            check(System.currentTimeMillis() < end) { "no goods came" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(page.itemList.isNotEmpty())
        // A RecyclerView creates view holders only in layout; without measuring and laying it out
        // at 1080x4000, findViewHolderForAdapterPosition(0) would return null.
        page.rvGoods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        page.rvGoods.layout(0, 0, 1080, 4000)
        val first = page.rvGoods.findViewHolderForAdapterPosition(0)!!.itemView
        // The first row must show goodsMaxLengthTitle, compared with the view's text after
        // trimming.
        assertEquals((page.itemList[0] as GoodsBean).goodsMaxLengthTitle,
            first.findViewById<TextView>(R.id.tv_goods_name)!!.text.toString().trim())
    }
}
