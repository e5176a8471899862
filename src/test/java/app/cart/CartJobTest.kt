/*
 * Robolectric tests of the cart on a 1200dp-tall screen, run by ShopTestRunner. Each test logs in
 * its own phone number and adds lines through ShopRepository.addToCart, then drives CartActivity
 * or MainActivity's cart tab with the press and see helpers, or calls CarViewModel on pages loaded
 * through the repository built in setUp. Orders are checked through the next started activity's
 * goodsCartIdList extra.
 */
package app.cart

import androidx.paging.PagingSource
import app.distribution.GoodsShopCartApi
import app.distribution.GoodsShopRepository
import app.distribution.ShopRepository
import app.distribution.finish
import app.distribution.logIn
import app.distribution.startHttp
import app.goods.await
import app.goods.cartLines
import app.goods.stopEndlessAnimations
import app.home.askForAFrame
import app.home.press
import app.home.see
import app.http.ApiClient
import app.store.latestToast
import app.store.restartComposeDispatchers
import android.widget.RadioButton
import com.solvirio.and_user.MainActivity
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.AppointTimeBean
import com.solvirio.and_user.bean.CartWrapperBean
import com.solvirio.and_user.module.cart.CarViewModel
import com.solvirio.and_user.module.cart.CartActivity
import com.solvirio.and_user.module.shop.activity.SubmitOrderActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import app.goods.texts
import app.store.nodes
import app.store.waitUntil
import org.junit.Before
import app.home.closeScreens
import app.home.openScreen
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shopstub.ShopTestRunner

/** The cart, as a page and as MainActivity's tab, against the stand-in shop server. */
@RunWith(ShopTestRunner::class)
@Config(qualifiers = "h1200dp")
class CartJobTest {

    /**
     * Screens a test opened are closed after it, whether it passed or failed.
     */
    @After
    fun close() = closeScreens()

    private lateinit var repository: GoodsShopRepository

    /**
     * startHttp and restartComposeDispatchers run first, then the frame and animation set-up; each
     * test gets a new repository over a GoodsShopCartApi service from ApiClient.
     */
    @Before
    fun setUp() {
        startHttp()
        restartComposeDispatchers()
        askForAFrame()
        stopEndlessAnimations()
        repository = GoodsShopRepository(ApiClient.createService(GoodsShopCartApi::class.java))
    }

    /**
     * The shirt g2 goes from 1 to 3 (¥299.0, ¥598.0, ¥897.0), g3 is cleared as off-shelf and
     * awaited gone from the cart, g5 is re-picked, then the 深裁 store is checked and deleted.
     */
    @Test
    fun thePageClearsOffShelfGoodsCountsAndRepicksASpec() {
        logIn("13800000004")
        add("g2", 1, "k1", "白色", "M")
        add("g5", 3, "k4", "黑色", "L")
        add("g3", 1, fabricSpecId = "f4")
        // As goods details' cart icon opens it.
        val screen = openScreen(CartActivity::class.java).window.decorView
        screen.see("下架商品1件")
        // Ready-made goods short of stock cost nothing until re-chosen.
        screen.see("请重新选择商品规格")

        screen.stepShirtTwice()
        screen.press("清空已下架商品")
        await { cartLines().none { it.goodsId == "g3" } }
        screen.press("重选")
        screen.seeSheetOpen()
        screen.press("完成")
        // After 完成 the line shows its spec as colour and size joined by " ; ", and no sheet is
        // left over it.
        screen.seeNoSheetOver("黑色 ; L")
        // Deleting the first store moves the other one up: its total and the bar's follow.
        screen.press("深裁", before = 1)
        screen.press("删除所选")
        screen.see("商品总价格：¥0.0")
        // The bar total drops to ¥0.0 with nothing checked, while ¥897.0, three shirts at ¥299.0,
        // is still listed.
        assertTrue("¥897.0" in screen.texts())
    }

    /**
     * On MainActivity's tab: ordering with nothing checked starts nothing, checking 锦衣定制 orders
     * only the shirt, checking 巧饰 then orders only g7, and deleting it leaves g5 and g2.
     */
    @Test
    fun theTabOrdersTheCheckedStoreAndDeletesWhatIsChecked() {
        logIn("13800000006")
        add("g2", 1, "k1", "白色", "M")
        add("g7", 1, "k5", "藏青", "均码")
        add("g5", 3, "k4", "黑色", "L")
        val main = openScreen(MainActivity::class.java)
        main.findViewById<RadioButton>(R.id.rb_cart)!!.performClick()
        val screen = main.window.decorView
        screen.see("锦衣定制")
        screen.stepShirtTwice()
        screen.press("重选")
        screen.seeSheetOpen()
        screen.press("完成")
        screen.seeNoSheetOver("黑色 ; L")
        screen.press("立即下单")
        // Nothing is checked yet, so ordering starts no activity.
        assertNull(shadowOf(main).nextStartedActivity)

        screen.press("锦衣定制", before = 1)
        screen.press("立即下单")
        val order = shadowOf(main).nextStartedActivity
        assertEquals(SubmitOrderActivity::class.java.name, order.component!!.className)
        val shirt = cartLines().single { it.goodsId == "g2" }.personShopCarId
        assertEquals(listOf(shirt), order.getStringArrayListExtra("goodsCartIdList"))
        // Checking another store unchecks the first.
        screen.press("巧饰", before = 1)
        screen.press("立即下单")
        val tie = cartLines().single { it.goodsId == "g7" }.personShopCarId
        assertEquals(listOf(tie), shadowOf(main).nextStartedActivity.getStringArrayListExtra("goodsCartIdList"))

        screen.press("删除所选")
        screen.see("商品总价格：¥0.0")
        assertTrue("¥897.0" in screen.texts())
        // g7 is gone; the remaining lines come back as g5 then g2.
        assertEquals(listOf("g5", "g2"), cartLines().map { it.goodsId })
    }

    /**
     * Calls collectCheckedCartIds on loaded groups: null with nothing checked, the shirt's id with
     * only g2, null once g5 is checked with it, and null with only the made-to-measure g1.
     */
    @Test
    fun orderNeedsCheckedItemsWithAValidSpecOrMeasurement() {
        logIn("13800000005")
        add("g2", 1, "k1", "白色", "M")
        add("g5", 3, "k4", "黑色", "L")
        add("g1", 1, fabricSpecId = "f1")
        val groups = load()
        val lines = groups.flatMap { it.goodsCartBeanList }.associateBy { it.goodsId }
        val model = CarViewModel(repository)
        assertNull(model.collectCheckedCartIds(groups))

        lines.getValue("g2").isCheck = true
        assertEquals(listOf(lines.getValue("g2").personShopCarId), model.collectCheckedCartIds(groups))
        lines.getValue("g5").isCheck = true
        assertNull(model.collectCheckedCartIds(groups))

        lines.getValue("g2").isCheck = false
        lines.getValue("g5").isCheck = false
        lines.getValue("g1").isCheck = true
        assertNull(model.collectCheckedCartIds(groups))
    }

    /**
     * 锦衣定制 holds made-to-measure and ready-made lines, so checking it whole is refused with a
     * toast; after checking 云裳坊, checking the shirt leaves its id as the only one ordered.
     */
    @Test
    fun checksKeepToOneStoreAndOneKindOfGoods() {
        logIn("13800000081")
        add("g4", 1, "k3", "朱红", "S")
        add("g2", 1, "k1", "白色", "M")
        add("g1", 1, fabricSpecId = "f1")
        val page = openScreen(CartActivity::class.java)
        val screen = page.window.decorView
        screen.see("纯棉免烫衬衫")
        // A store with made-to-measure and ready-made goods can't be checked whole.
        screen.press("锦衣定制", before = 1)
        assertEquals("不能同时选定制商品与成衣商品", latestToast())
        screen.press("云裳坊", before = 1)
        // Checking the shirt (the box before its stepper) unchecks the other store.
        screen.press("¥299.0", before = 3)
        screen.press("立即下单")
        val shirt = cartLines().single { it.goodsId == "g2" }.personShopCarId
        assertEquals(listOf(shirt), shadowOf(page).nextStartedActivity.getStringArrayListExtra("goodsCartIdList"))
    }

    /**
     * g4 was added under colour 玫红, which no longer matches the shop's 朱红; loading its stock sheet
     * right after the shirt's must not leave the shirt's stock id in stockState.
     */
    @Test
    fun theSpecSheetOfALineWhoseColourIsGoneKeepsNoFormerLinesStock() {
        logIn("13800000082")
        add("g2", 1, "k1", "白色", "M")
        // The shop has renamed this colour 朱红 since it was added.
        add("g4", 1, "k3", "玫红", "S")
        val lines = load().flatMap { it.goodsCartBeanList }.associateBy { it.goodsId }
        val model = CarViewModel(repository)
        // The shirt's sheet loads first, so a stock id is already held when g4's sheet loads.
        runBlocking {
            model.getShowStockData(lines.getValue("g2"))
            model.getShowStockData(lines.getValue("g4"))
        }
        // An upload now would send the shirt's stock id for the other line.
        assertEquals("", model.stockState.value.goodsStockId)
    }

    /** Steps the shirt (¥299.0) up twice; its count shows each step and the store's total follows. */
    private fun View.stepShirtTwice() {
        press("¥299.0", before = 1)
        see("¥598.0")
        assertTrue("2" in texts())
        press("¥299.0", before = 1)
        see("¥897.0")
    }

    /** Waits for the stock sheet to be shown (its scrim dismisses it), as a user sees it before tapping 完成. */
    private fun View.seeSheetOpen() = waitUntil("the stock sheet") { nodes().any { SemanticsActions.Dismiss in it.config } }

    /** Waits for the list to show [text] after 完成, then finds the stock sheet closed (no dismiss action). */
    private fun View.seeNoSheetOver(text: String) {
        see(text)
        // No semantics node with a dismiss action means the sheet's scrim is gone.
        assertTrue(nodes().none { SemanticsActions.Dismiss in it.config })
    }

    /**
     * Adds one line to the logged-in cart: with a stock id it goes as shop type 1 with colour and
     * size names, without one as type 2 with a fabric spec id.
     */
    private fun add(goodsId: String, count: Int, stockId: String? = null, stockName: String? = null, sizeName: String? = null,
                    fabricSpecId: String? = null) {
        val bean = AppointTimeBean().apply {
            this.goodsId = goodsId
            gooodsNum = count
            goodsShopType = if (stockId == null) 2 else 1
            goodsStockId = stockId
            goodsStockName = stockName
            goodsSizeName = sizeName
            this.fabricSpecId = fabricSpecId
        }
        // Fails the test if the add reported an error.
        ShopRepository.getInstance().addToCart(bean).finish().assertNoErrors()
    }

    /**
     * Loads the first page as a refresh: no key, 10 items, no placeholders. Any result other than
     * a Page fails with a ClassCastException.
     */
    private fun load(): List<CartWrapperBean> = runBlocking {
        // getGoodsCartPaging returns a factory, invoked here for a new PagingSource.
        val result = repository.getGoodsCartPaging()()
            .load(PagingSource.LoadParams.Refresh(null, 10, false))
        (result as PagingSource.LoadResult.Page).data
    }
}
