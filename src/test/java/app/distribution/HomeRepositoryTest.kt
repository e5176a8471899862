package app.distribution

import androidx.paging.PagingSource
import app.http.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import shopstub.ShopTestRunner

@RunWith(ShopTestRunner::class)
class HomeRepositoryTest {

    private lateinit var home: HomeRepository

    @Before
    fun setUp() {
        startHttp()
        home = HomeRepository(ApiClient.createService(HomeApi::class.java))
    }

    @Test
    fun homePageShowsBannersAndTheCitysBestStores() = runBlocking {
        val data = home.getHomeData(113.3, 23.1, "广州市")
        assertEquals(listOf(1, 3, 4), data.bannerList.map { it.type })
        assertEquals("g1", data.bannerList[0].link)
        assertEquals(listOf("s1", "s2"), data.popularityStore.map { it.storeId })
        assertEquals("km", data.popularityStore[0].juliDanwei)
        assertEquals(listOf("男装", "女装"), home.goodsTwoCategory().map { it.goodsCategoryName })
        assertEquals(listOf("西装", "衬衫"), home.goodsTwoCategory()[0].categoryVOList.map { it.goodsCategoryName })
    }

    @Test
    fun recommendedGoodsAreTheNewestOfCategoryAndCity() = runBlocking {
        val page = home.getRecommendNewGoods("广州市", "10")()
            .load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("g2", "g1"), page.data.map { it.goodsId })
        assertEquals(299.0, page.data[0].minSpecMoney, 0.0)
        assertEquals(319.0, page.data[0].maxSpecMoney, 0.0)
        assertNull(page.nextKey)
    }
}
