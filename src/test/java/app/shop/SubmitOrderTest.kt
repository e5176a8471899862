package app.shop

import app.distribution.cartShirts
import android.app.Activity
import androidx.paging.PagingSource
import app.distribution.GoodsShopCartApi
import app.distribution.GoodsShopRepository
import app.distribution.ShopRepository
import app.distribution.UserRepository
import app.distribution.finish
import app.distribution.logIn
import app.distribution.startHttp
import app.http.ApiClient
import app.pay.PayManager
import app.pay.PayResult
import com.google.gson.Gson
import com.solvirio.and_user.bean.AppointTimeBean
import com.solvirio.and_user.bean.SubmitOrderReqBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import shopstub.ShopTestRunner

@RunWith(ShopTestRunner::class)
class SubmitOrderTest {

    @Before
    fun setUp() = startHttp()

    @Test
    fun cartLineBecomesAnUnpaidOrderAtTodaysPriceLessTheCoupon() = runBlocking<Unit> {
        logIn("13800000007")
        val shop = ShopRepository.getInstance()
        val ids = cartShirts(4)
        assertEquals(1, ids.size)

        val place = shop.getPlaceOrderData(ids).finish().values()[0].results
        assertEquals(1196.0, place.sumGoodsMoney, 0.0)
        val request = SubmitOrderReqBean().apply {
            shopCarIds = ids
            personAddressId = place.personAddresses.personAddressId
            couponId = "r2"
            payType = "zfb"
            personPhysicistId = ArrayList()
        }
        val pay = shop.createOrder(request).finish().values()[0].results
        assertEquals(0, pay.payStatus)

        var result: PayResult? = null
        PayManager.getInstance().pay(Robolectric.buildActivity(Activity::class.java).get(), Gson().toJson(pay.charge)) { result = it }
        assertEquals(1, result!!.code)

        val order = UserRepository.getInstance().getOrderDetails(pay.personOrderId).finish().values()[0].results
        assertEquals(1, order.personOrderStatus)
        assertEquals(1096.0, order.personOrderPayMoney, 0.0)
        // The coupon is spent and the line has left the cart.
        shop.createOrder(request).finish().assertError { it.message == "购物车商品不存在" }
    }
}
