package com.solvirio.and_user.module.me

import app.distribution.cartShirts
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import app.distribution.ShopRepository
import app.distribution.UserRepository
import app.distribution.finish
import app.distribution.logIn
import app.distribution.startHttp
import app.distribution.GoodsShopCartApi
import app.distribution.GoodsShopRepository
import app.http.ApiClient
import androidx.paging.PagingSource
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.AppointTimeBean
import com.solvirio.and_user.bean.SubmitOrderReqBean
import com.solvirio.and_user.module.me.activity.ApplyInvoiceActivity
import com.solvirio.and_user.module.me.activity.InvoiceDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import shopstub.ShopServer
import shopstub.ShopTestRunner

@RunWith(ShopTestRunner::class)
class InvoiceJobTest {

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** An order of the user, paid, shipped and received. */
    private fun receivedOrder(): String = runBlocking {
        val shop = ShopRepository.getInstance()
        val ids = cartShirts(1)
        assertEquals(1, ids.size)
        val place = shop.getPlaceOrderData(ids).finish().values()[0].results
        val orderId = shop.createOrder(SubmitOrderReqBean().apply {
            shopCarIds = ids; personAddressId = place.personAddresses.personAddressId; payType = "zfb"
            personPhysicistId = ArrayList()
        }).finish().values()[0].results.personOrderId
        ShopServer.shared().payAndShip(orderId)
        UserRepository.getInstance().deleteAddress(orderId).finish().assertNoErrors()
        orderId
    }

    @Test
    fun electronicPersonalInvoiceIsAppliedForAndReadBack() {
        startHttp()
        logIn("13800000007")
        val orderId = receivedOrder()
        val order = UserRepository.getInstance().getOrderDetails(orderId).finish().values()[0].results
        val intent = Intent(RuntimeEnvironment.getApplication(), ApplyInvoiceActivity::class.java)
            .putExtra("personOrderId", orderId).putExtra("personOrderNo", order.personOrderNo)
            .putExtra("detailGoodsMoney", order.detailGoodsMoney).putExtra("mStoreId", order.personOrderToStoreId)
        val apply = Robolectric.buildActivity(ApplyInvoiceActivity::class.java, intent).setup().get()
        idleUntil { apply.supportInvoiceInfo != null }
        // The store issues both ways and both kinds: paper and common come first; pick electronic.
        apply.invoiceTypeTabs.getTabAt(apply.electronicTabIndex)!!.select()
        apply.companyRadio.isChecked = true
        apply.findViewById<EditText>(R.id.remarks)!!.setText("a@b.cn")
        apply.findViewById<EditText>(R.id.invoice_company)!!.setText("阿明")
        apply.findViewById<android.view.View>(R.id.submitButton)!!.performClick()
        idleUntil { apply.isFinishing }

        val next = shadowOf(apply).nextStartedActivity
        assertEquals(InvoiceDetailActivity::class.java.name, next.component!!.className)
        val detail = Robolectric.buildActivity(InvoiceDetailActivity::class.java, next).setup().get()
        idleUntil { detail.infoList.adapter.items.isNotEmpty() }
        assertEquals("待开票", detail.stateText.text.toString())
        val rows = detail.infoList.adapter.items.associate { it.label to it.text }
        assertEquals(order.personOrderNo, rows["订单编号"])
        assertEquals("普通发票", rows["开票类型"])
        assertEquals("阿明", rows["个人姓名"])
        assertEquals("a@b.cn", rows["邮箱"])
        // One invoice an order.
        assertEquals(1, UserRepository.getInstance().getOrderDetails(orderId).finish().values()[0].results.invoiceStatus)
    }
}
