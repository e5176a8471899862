package app.cart

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.paging.PagingSource
import app.distribution.GoodsShopCartApi
import app.distribution.GoodsShopRepository
import app.distribution.ShopRepository
import app.distribution.finish
import app.distribution.logIn
import app.distribution.startHttp
import app.http.ApiClient
import com.solvirio.and_user.bean.AppointTimeBean
import com.solvirio.and_user.bean.CartWrapperBean
import com.solvirio.and_user.module.cart.CarViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import shopstub.ShopTestRunner

/** The cart job through CarViewModel and GoodsShopRepository, against the stand-in shop server. */
@RunWith(ShopTestRunner::class)
class CartJobTest {

    private lateinit var repository: GoodsShopRepository

    @Before
    fun setUp() {
        startHttp()
        repository = GoodsShopRepository(ApiClient.createService(GoodsShopCartApi::class.java))
    }

    @Test
    fun cartGroupsStoresAndOffShelfItemsThenCountSpecAndDeletesReachTheServer() {
        logIn("13800000004")
        add("g2", 1, "k1", "白色", "M")
        add("g5", 3, "k4", "黑色", "L")
        add("g3", 1, fabricSpecId = "f4")
        var groups = load()
        // The withdrawn fabric's line leaves its store, left empty and dropped, for one "下架" group, last.
        assertEquals(setOf("s1", "s3"), groups.dropLast(1).map { it.storeId }.toSet())
        assertEquals("下架商品1件", groups.last().storeName)
        // Ready-made goods short of stock cost nothing until re-chosen.
        val short = groups.single { it.storeId == "s3" }.goodsCartBeanList.single()
        assertEquals(0.0, short.goodsMoney, 0.0)

        val model = CarViewModel(repository)
        var completed = 0
        model.onComplete = { completed++ }
        val shirt = groups.single { it.storeId == "s1" }.goodsCartBeanList.single()
        val state = mutableStateOf(false)
        model.uploadCartNum(state, shirt, 3)
        awaitMain { completed == 1 }
        assertTrue(state.value)
        assertEquals(3, shirt.goodsNum)
        // Below one nothing is sent.
        model.uploadCartNum(state, shirt, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(state.value)
        assertEquals(1, completed)

        runBlocking { model.getShowStockData(short) }
        assertEquals("L", model.sizeState.value!!.goodsSizeName)
        assertTrue(runBlocking { model.uploadCartStock() })
        assertNull(model.sizeState.value)

        groups = load()
        assertEquals(3, groups.single { it.storeId == "s1" }.goodsCartBeanList.single().goodsNum)
        assertEquals(1999.0, groups.single { it.storeId == "s3" }.goodsCartBeanList.single().goodsMoney, 0.0)
        val expired = groups.last().goodsCartBeanList.map { it.personShopCarId }
        ShopRepository.getInstance().removeFromCart(expired).finish().assertNoErrors()
        assertEquals(setOf("s1", "s3"), load().map { it.storeId }.toSet())
    }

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
        ShopRepository.getInstance().addToCart(bean).finish().assertNoErrors()
    }

    private fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun load(): List<CartWrapperBean> = runBlocking {
        val result = repository.getGoodsCartPaging()()
            .load(PagingSource.LoadParams.Refresh(null, 10, false))
        (result as PagingSource.LoadResult.Page).data
    }
}
