/*
 * Applies for an invoice on a received order and reads it back. Helpers from the shop tests make
 * the order and open its details. The first operator row starts ApplyInvoiceActivity for a result;
 * the form is filled and submitted, and once it finishes it opens the invoice detail page, which
 * shows what was stored. Handing RESULT_OK back to the details makes them reload, and after that
 * the same row opens the invoice detail instead of the form.
 */
package com.solvirio.and_user.module.me

import android.widget.EditText
import app.distribution.UserRepository
import app.distribution.finish
import app.distribution.logIn
import app.distribution.startHttp
import app.store.latestToast
import com.solvirio.and_user.R
import com.solvirio.and_user.module.me.activity.ApplyInvoiceActivity
import com.solvirio.and_user.module.me.activity.InvoiceDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.solvirio.and_user.module.shop.idleUntil
import com.solvirio.and_user.module.shop.openOrderDetails
import com.solvirio.and_user.module.shop.receivedOrder
import com.solvirio.and_user.module.shop.tapRow
import shopstub.ShopTestRunner

@RunWith(ShopTestRunner::class)
class InvoiceJobTest {

    @Test
    fun electronicPersonalInvoiceIsAppliedForAndReadBack() {
        startHttp()
        logIn("13800000007")
        // receivedOrder is a suspend function, and runBlocking runs it to completion before the
        // details open.
        val details = openOrderDetails(runBlocking { receivedOrder() })
        val order = details.orderDetails
        tapRow(details.operatorRecycler, 0)
        val asked = shadowOf(details).nextStartedActivityForResult.intent
        val apply = Robolectric.buildActivity(ApplyInvoiceActivity::class.java, asked).setup().get()
        // The tabs can be chosen only after supportInvoiceInfo, what the store issues, has loaded.
        idleUntil { apply.supportInvoiceInfo != null }
        // The store issues both ways and both kinds: paper and common come first; pick electronic.
        apply.invoiceTypeTabs.getTabAt(apply.electronicTabIndex)!!.select()
        apply.companyRadio.isChecked = true
        apply.findViewById<EditText>(R.id.remarks)!!.setText("a@b.cn")
        val submit = apply.findViewById<android.view.View>(R.id.submitButton)!!
        // No name on a personal invoice: nothing is sent.
        submit.performClick()
        // This is checked without idling the looper, because the refusal happens inside the click
        // itself.
        assertEquals("请输入个人姓名", latestToast())
        apply.findViewById<EditText>(R.id.invoice_company)!!.setText("阿明")
        submit.performClick()
        // Once the server accepts the application, the form finishes and starts
        // InvoiceDetailActivity.
        idleUntil { apply.isFinishing }

        val next = shadowOf(apply).nextStartedActivity
        assertEquals(InvoiceDetailActivity::class.java.name, next.component!!.className)
        val detail = Robolectric.buildActivity(InvoiceDetailActivity::class.java, next).setup().get()
        idleUntil { detail.infoList.adapter.items.isNotEmpty() }
        assertEquals("待开票", detail.stateText.text.toString())
        // Rows are keyed by label, and if a label appeared twice, associate would keep the last
        // one.
        val rows = detail.infoList.adapter.items.associate { it.label to it.text }
        assertEquals(order.personOrderNo, rows["订单编号"])
        assertEquals("普通发票", rows["开票类型"])
        assertEquals("阿明", rows["个人姓名"])
        assertEquals("a@b.cn", rows["邮箱"])
        // One invoice an order: the details now offer to read it.
        assertEquals(1, UserRepository.getInstance().getOrderDetails(order.personOrderId).finish().values()[0].results.invoiceStatus)
        // Results are not delivered between hand-built activities, so RESULT_OK is handed to the
        // details, which reload the order.
        shadowOf(details).receiveResult(asked, android.app.Activity.RESULT_OK, null)
        // invoiceStatus 1 on the reloaded order switches the first row from applying to reading.
        idleUntil { details.orderDetails.invoiceStatus == 1 }
        tapRow(details.operatorRecycler, 0)
        assertEquals(InvoiceDetailActivity::class.java.name, shadowOf(details).nextStartedActivity.component!!.className)
    }
}
