package com.solvirio.and_user.module.shop

import app.distribution.cartShirts
import android.content.Intent
import android.os.Looper
import androidx.paging.PagingSource
import androidx.recyclerview.widget.RecyclerView
import app.distribution.GoodsShopCartApi
import app.distribution.GoodsShopRepository
import app.distribution.ShopRepository
import app.distribution.finish
import app.distribution.logIn
import app.distribution.startHttp
import app.http.ApiClient
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.AppointTimeBean
import com.solvirio.and_user.bean.SubmitOrderReqBean
import com.solvirio.and_user.module.shop.activity.CheckMassingDataActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopstub.ShopServer
import shopstub.ShopTestRunner

@RunWith(ShopTestRunner::class)
class CheckMassingDataJobTest {

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun anOrderLinesMeasurementDataShowsInItsTabs() = runBlocking {
        startHttp()
        val user = logIn("13800000007")
        val recordId = ShopServer.shared().measure(user.personId, "m1", """{"personName": "小芳", "personSex": 2,
            "personHeight": 165, "personWeight": 50, "massingImagesList": ["a.png"],
            "personMassingVOList": [{"massingName": "胸围", "value": "86"}, {"massingName": "腰围", "value": "66"}],
            "personBodyTypeVOList": [{"bodyTypeName": "肩型", "value": "平肩"}],
            "diyList": [{"key": "领型", "value": "立领"}]}""")
        val shop = ShopRepository.getInstance()
        val ids = cartShirts(1)
        val place = shop.getPlaceOrderData(ids).finish().values()[0].results
        val order = shop.createOrder(SubmitOrderReqBean().apply {
            shopCarIds = ids; personAddressId = place.personAddresses.personAddressId; payType = "zfb"
            personPhysicistId = ArrayList()
        }).finish().values()[0].results
        val detail = app.distribution.UserRepository.getInstance().getOrderDetails(order.personOrderId)
            .finish().values()[0].results
        val line = detail.orderDetailList.first()

        val intent = Intent(RuntimeEnvironment.getApplication(), CheckMassingDataActivity::class.java)
            .putExtra("personPhysicistId", recordId).putExtra("personOrderDetailId", line.personOrderDetailId)
        val screen = Robolectric.buildActivity(CheckMassingDataActivity::class.java, intent).setup().get()
        idleUntil { screen.massingData != null }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("姓名：小芳", screen.tvName.text.toString())
        assertEquals("量体师：李师傅", screen.tvYiShengName.text.toString())
        assertEquals("x1", screen.tvItemNum.text.toString())
        assertEquals(listOf("量体数据", "体型数据", "DIY数据"), (0 until screen.tlTitle.tabCount).map { screen.tlTitle.getTabAt(it)!!.text.toString() })
        val massing = screen.fragments[0].view!!.findViewById<RecyclerView>(R.id.rv_massing)!!
        assertEquals(2, massing.adapter!!.itemCount)
        screen.viewPagerMassing.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, (screen.fragments[2] as com.solvirio.and_user.module.shop.fragment.BodyDataFragment).mRecyclerView.adapter!!.itemCount)
    }
}
