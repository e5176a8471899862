package app.distribution

import exception.NeedLoginException
import network.ServerException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import shopstub.ShopTestRunner

@RunWith(ShopTestRunner::class)
class StoreRepositoryTest {

    private val stores = StoreRepository.getInstance()

    @Before
    fun setUp() = startHttp()

    @Test
    fun storePageShowsItsGoodsByCategoryAndTheFollow() {
        assertEquals(102, (stores.getUserAddress("s2").finish().errors()[0] as NeedLoginException).code)
        logIn("13800000002")
        val info = stores.getStoreDetails("s2").finish().values()[0].results
        assertEquals("云裳坊", info.storeInfo.storeName)
        assertEquals(listOf("婚纱", "旗袍"), info.storeGoodsCate.map { it.goodsCategoryName })
        assertEquals(500.0, info.couponVOList.single().money, 0.0)
        assertFalse(info.isIsGuanzhuStore)
        assertEquals(listOf("g4"), stores.getStoreGoods("s2", 1, "22").finish().values()[0].results.map { it.goodsId })

        stores.getUserAddress("s2").finish().assertNoErrors()
        assertTrue(stores.getStoreDetails("s2").finish().values()[0].results.isIsGuanzhuStore)
        assertEquals(400, (stores.getUserAddress("s2").finish().errors()[0] as ServerException).code)
        stores.getVoucherDetail("s2").finish().assertNoErrors()
        assertFalse(stores.getStoreDetails("s2").finish().values()[0].results.isIsGuanzhuStore)
    }
}
