/*
 * Checks that SpecifiedCategoryActivity, opened with nothing but a category name extra, fills
 * goodsItemList from the local HTTP server with goods from that category and its sub-categories,
 * in the order the page produces.
 */
package com.solvirio.and_user.module.goods.activity

import android.content.Intent
import app.distribution.startHttp
import app.goods.await
import com.solvirio.and_user.bean.GoodsBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import shopstub.ShopTestRunner

/** The goods of one named category, opened by intent with its "name" extra. */
@RunWith(ShopTestRunner::class)
class SpecifiedCategoryActivityTest {

    @Test
    fun aCategoryListsItsGoodsOnShelfWithThoseOfItsSubCategories() {
        startHttp()
        // The "name" extra is the page's only input, so it has to find the category from the name
        // alone.
        val intent = Intent(RuntimeEnvironment.getApplication(), SpecifiedCategoryActivity::class.java).putExtra("name", "男装")
        val page = Robolectric.buildActivity(SpecifiedCategoryActivity::class.java, intent).setup().get()
        // The list fills after the request answers, so await polls until it is non-empty before
        // the order is compared.
        await { page.goodsItemList.isNotEmpty() }
        // g6 is off the shelf.
        assertEquals(listOf("g2", "g1", "g5"), page.goodsItemList.map { (it as GoodsBean).goodsId })
    }
}
