package app.distribution

import androidx.paging.PagingSource
import app.http.ApiClient
import com.solvirio.and_user.bean.AppointTimeBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import shopstub.ShopTestRunner

@RunWith(ShopTestRunner::class)
class GoodsShopRepositoryTest {

    @Before
    fun setUp() = startHttp()

    @Test
    fun goodsAddedToTheCartAreListedByStore() = runBlocking {
        logIn("13800000003")
        val shirt = AppointTimeBean().apply {
            goodsId = "g2"
            storeId = "s1"
            gooodsNum = 2
            goodsShopType = 1
            goodsStockId = "k1"
            goodsStockName = "白色"
            goodsSizeName = "M"
        }
        ShopRepository.getInstance().addToCart(shirt).finish().assertNoErrors()
        ShopRepository.getInstance().addToCart(shirt).finish().assertNoErrors()

        val cart = GoodsShopRepository(ApiClient.createService(GoodsShopCartApi::class.java)).getGoodsCartPaging()()
            .load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("锦衣定制"), cart.data.map { it.storeName })
        val line = cart.data[0].goodsCartBeanList.single()
        assertEquals("纯棉免烫衬衫", line.goodsName)
        assertEquals(4, line.goodsNum)
        assertEquals(299.0, line.goodsMoney, 0.0)
    }
}
