package app.goods

import app.distribution.ShopRepository
import app.distribution.StoreRepository
import app.distribution.finish
import app.distribution.logIn
import app.distribution.startHttp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import shopstub.ShopTestRunner

/** The calls GoodsDetailsPresenter makes, in its order, against the stand-in shop. */
@RunWith(ShopTestRunner::class)
class GoodsDetailsCallsTest {

    @Before
    fun setUp() = startHttp()

    @Test
    fun collectAndFollowShowInTheReloadedDetails() {
        logIn("13800000011")
        val shop = ShopRepository.getInstance()
        val stores = StoreRepository.getInstance()
        val details = { shop.getGoodsDetails("s1", "g1").finish().values()[0].results }
        assertEquals("NO", details().isShouCangGoods)
        assertEquals("NO", details().isGuanzhuStore)
        assertEquals(false, stores.getStoreDetails("s1").finish().values()[0].results.isIsGuanzhuStore)
        shop.recordGoodsView("g1", "s1").finish().assertNoErrors()
        assertEquals(listOf("g5"), shop.getSimilarGoods("g1", 1, 10).finish().values()[0].results.map { it.goodsId })

        shop.collectGoods("g1", "s1").finish().assertNoErrors()
        stores.getUserAddress("s1").finish().assertNoErrors()
        assertEquals("YES", details().isShouCangGoods)
        assertEquals("YES", details().isGuanzhuStore)
        assertEquals(true, stores.getStoreDetails("s1").finish().values()[0].results.isIsGuanzhuStore)

        shop.cancelCollectGoods("g1", "s1").finish().assertNoErrors()
        stores.getVoucherDetail("s1").finish().assertNoErrors()
        assertEquals("NO", details().isShouCangGoods)
        assertEquals("NO", details().isGuanzhuStore)
    }
}
