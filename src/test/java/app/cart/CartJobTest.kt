package app.cart

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.paging.PagingSource
import app.distribution.GoodsShopCartApi
import app.distribution.GoodsShopRepository
import app.http.PageResult
import com.blankj.utilcode.util.Utils
import com.solvirio.and_user.bean.CartWrapperBean
import com.solvirio.and_user.bean.GoodsCartBean
import com.solvirio.and_user.bean.GoodsStockVOBean
import com.solvirio.and_user.module.cart.CarViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The cart job through CarViewModel and GoodsShopRepository, over an in-test cart API. */
@RunWith(RobolectricTestRunner::class)
class CartJobTest {

    private class CartApi(val groups: List<List<GoodsCartBean>>) : GoodsShopCartApi {
        val updates = mutableListOf<Map<String, Any>>()
        override suspend fun getGoodsShopCar(pageNum: Int) = ok(groups)
        override suspend fun updateGoodsShopCar(params: Map<String, Any>): PageResult<Any> {
            updates += params
            return ok(Any())
        }
        override suspend fun getStockPrice(goodsId: String) = ok(emptyList<GoodsStockVOBean>())
    }

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun cartGroupsStoresAndOffShelfItemsThenAQuantityChangeIsSentAndShown() {
        val api = CartApi(listOf(
            listOf(line("c1", "s1", 1, 1), line("c2", "s1", 1, 1).apply { goodsStatus = 1 }),
            listOf(line("c3", "s2", 2, 1).apply { fabricStatus = 1 }),
            listOf(line("c4", "s3", 1, 0)),
        ))
        val groups = load(GoodsShopRepository(api))
        // Off-shelf items leave their stores for one "下架" group, last; a store left empty is dropped.
        assertEquals(listOf("s1", "s3", "下架"), groups.map { it.storeId })
        assertEquals(listOf("c2", "c3"), groups[2].goodsCartBeanList.map { it.personShopCarId })
        // Ready-made goods short of stock cost nothing until re-chosen.
        assertEquals(0.0, groups[1].goodsCartBeanList[0].goodsMoney, 0.0)

        val model = CarViewModel(GoodsShopRepository(api))
        var completed = 0
        model.onComplete = { completed++ }
        val car = groups[0].goodsCartBeanList[0]
        val state = mutableStateOf(false)
        model.uploadCartNum(state, car, 3)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(state.value)
        assertEquals(3, car.goodsNum)
        assertEquals("c1", api.updates.single()["shopCarId"])
        assertEquals(3, api.updates.single()["goodsNum"])
        assertEquals(1, completed)

        // Below one nothing is sent.
        model.uploadCartNum(state, car, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(state.value)
        assertEquals(1, api.updates.size)
    }

    @Test
    fun orderNeedsCheckedItemsWithAValidSpecOrMeasurement() {
        val model = CarViewModel(GoodsShopRepository(CartApi(emptyList())))
        val ready = line("c1", "s1", 1, 1)
        val custom = line("c2", "s1", 2, 1)
        val store = CartWrapperBean().apply { goodsCartBeanList = listOf(ready, custom) }
        assertNull(model.collectCheckedCartIds(listOf(store)))

        ready.isCheck = true
        assertEquals(listOf("c1"), model.collectCheckedCartIds(listOf(store)))
        ready.stockStatus = 0
        assertNull(model.collectCheckedCartIds(listOf(store)))

        ready.isCheck = false
        custom.isCheck = true
        assertNull(model.collectCheckedCartIds(listOf(store)))
        custom.subscribeType = 1
        assertEquals(listOf("c2"), model.collectCheckedCartIds(listOf(store)))
    }

    private fun load(repository: GoodsShopRepository): List<CartWrapperBean> = runBlocking {
        val result = repository.getGoodsCartPaging()()
            .load(PagingSource.LoadParams.Refresh(null, 10, false))
        (result as PagingSource.LoadResult.Page).data
    }

    private fun line(id: String, storeId: String, shopType: Int, stockStatus: Int) = GoodsCartBean().apply {
        personShopCarId = id
        this.storeId = storeId
        storeName = storeId
        goodsShopType = shopType
        this.stockStatus = stockStatus
        goodsMoney = 10.0
        goodsNum = 1
    }

    private companion object {
        fun <T> ok(data: T) = PageResult<T>().apply {
            resultCode = 200
            setSuccess(true)
            setResultData(data)
        }
    }
}
