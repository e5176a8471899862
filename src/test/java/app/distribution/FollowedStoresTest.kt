package app.distribution

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import shopstub.ShopTestRunner

@RunWith(ShopTestRunner::class)
class FollowedStoresTest {

    @Before
    fun setUp() = startHttp()

    /** UserAttentionActivity's store tab: a followed store is listed until it is unfollowed. */
    @Test
    fun followedStoreIsListedUntilUnfollowed() {
        logIn("13800000009")
        val stores = StoreRepository.getInstance()
        val users = UserRepository.getInstance()
        stores.getUserAddress("s2").finish().assertNoErrors()

        val followed = users.getStores(1, "30.27", "120.15").finish().values()[0].results
        assertEquals(listOf("s2"), followed.map { it.storeId })

        stores.getVoucherDetail("s2").finish().assertNoErrors()
        assertEquals(0, users.getStores(1, "30.27", "120.15").finish().values()[0].results.size)
    }
}
