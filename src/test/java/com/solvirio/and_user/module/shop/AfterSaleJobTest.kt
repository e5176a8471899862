package com.solvirio.and_user.module.shop

import app.distribution.cartShirts
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.paging.PagingSource
import app.distribution.GoodsShopCartApi
import app.distribution.GoodsShopRepository
import app.distribution.ShopRepository
import app.distribution.UserRepository
import app.distribution.finish
import app.distribution.logIn
import app.distribution.startHttp
import app.http.ApiClient
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.AppointTimeBean
import com.solvirio.and_user.bean.SubmitOrderReqBean
import com.solvirio.and_user.module.me.activity.AfterSalesDetailsActivity
import com.solvirio.and_user.module.shop.activity.AfterSaleActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopstub.ShopTestRunner

/**
 * The after-sales job from an order line. The stand-in serves no shipping step, so a new order
 * never reaches "received" (4): the request is made and refused, and the detail screen has none.
 */
@RunWith(ShopTestRunner::class)
class AfterSaleJobTest {

    @Before
    fun setUp() = startHttp()

    @Test
    fun requestNeedsProofAndIsRefusedBeforeTheOrderIsReceived() = runBlocking<Unit> {
        logIn("13800000001")
        val shop = ShopRepository.getInstance()
        val ids = cartShirts(1)
        val place = shop.getPlaceOrderData(ids).finish().values()[0].results
        val pay = shop.createOrder(SubmitOrderReqBean().apply {
            shopCarIds = ids
            personAddressId = place.personAddresses.personAddressId
            payType = "zfb"
            personPhysicistId = ArrayList()
        }).finish().values()[0].results
        val order = UserRepository.getInstance().getOrderDetails(pay.personOrderId).finish().values()[0].results
        val line = order.orderDetailList[0]

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AfterSaleActivity.start(host, line, order.personOrderNo, 0L).subscribe()
        shadowOf(Looper.getMainLooper()).idle()
        val form = Robolectric.buildActivity(AfterSaleActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("订单编号：" + order.personOrderNo, form.mTvOrderCode.text.toString())

        form.onUploadMultiFileSuc(listOf("https://file.app.example/proof.jpg"))
        form.mRgType.check(R.id.as_rb_goods_refund)
        form.mEtFeedback.setText("线头松了")
        form.submit()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, form.afterSaleReqBean.type)
        assertEquals(listOf("https://file.app.example/proof.jpg"), form.afterSaleReqBean.images)
        // What the form sent is refused while the order is unpaid, so the form stays open.
        shop.addAfterSale(form.afterSaleReqBean).finish().assertError { it.message == "该商品不能申请售后" }
        assertFalse(form.isFinishing)

        AfterSalesDetailsActivity.start(form, line.personOrderDetailId)
        val detail = Robolectric.buildActivity(AfterSalesDetailsActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        UserRepository.getInstance().getAfterSalesDetails(line.personOrderDetailId).finish()
            .assertError { it.message == "售后单不存在" }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, detail.detailsBean)
    }
}
