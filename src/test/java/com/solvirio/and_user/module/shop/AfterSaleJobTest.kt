/*
 * Follows one line of a received order through after-sales. The request must not go out without a
 * photo, and once it does the order line carries a refund id. The request screen shows the
 * uploaded proof, and after the store accepts it the user enters a return parcel. Results from
 * screens started for result are handed back with receiveResult, which makes the calling screen
 * reload. Each asynchronous step is awaited with idleUntil before the next check.
 */
package com.solvirio.and_user.module.shop

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.distribution.logIn
import app.distribution.startHttp
import app.store.latestToast
import com.solvirio.and_user.R
import com.solvirio.and_user.module.me.activity.AfterSalesDetailsActivity
import com.solvirio.and_user.module.me.activity.InputLogisticActivity
import com.solvirio.and_user.module.shop.activity.AfterSaleActivity
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import shopstub.ShopServer
import shopstub.ShopTestRunner

/** After-sales for a line of a received order: the request with its proof, then the return parcel. */
@RunWith(ShopTestRunner::class)
class AfterSaleJobTest {

    @Test
    fun aReceivedLineGoesToAfterSalesWithProofAndItsReturnParcelIsEntered() = runBlocking<Unit> {
        startHttp()
        logIn("13800000001")
        val details = openOrderDetails(receivedOrder())
        tapRow(details.orderDetailRecycler, 0, R.id.btn_aftersale)
        // The form is started for result; its intent is kept so the result can be delivered to the
        // details screen later.
        val asked = shadowOf(details).nextStartedActivityForResult.intent
        val form = Robolectric.buildActivity(AfterSaleActivity::class.java, asked).setup().get()
        assertEquals("订单编号：" + details.orderDetails.personOrderNo, form.mTvOrderCode.text.toString())
        form.mRgType.check(R.id.as_rb_goods_refund)
        form.mEtFeedback.setText("线头松了")
        // No proof yet: nothing is sent.
        form.submit()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(form.isFinishing)
        // Tapping the first cell of the picture view asks for a photo, which pickPhoto answers
        // with proof.
        tapRow(form.mPdvPic, 0)
        val proof = byteArrayOf(7, 8, 9)
        pickPhoto(form, proof)
        idleUntil { form.mPdvPic.adapter.paths.isNotEmpty() }
        form.submit()
        idleUntil { form.isFinishing }

        shadowOf(details).receiveResult(asked, Activity.RESULT_OK, null)
        idleUntil { details.orderDetails.orderDetailList[0].refundId != null }
        assertEquals("售后中", details.statusText.text.toString())
        tapRow(details.orderDetailRecycler, 0, R.id.btn_aftersale)
        val request = nextStarted()
        var sale = Robolectric.buildActivity(AfterSalesDetailsActivity::class.java, request).setup().get()
        idleUntil { sale.detailsBean != null }
        assertEquals("待处理-等待卖家处理", sale.statusText.text.toString())
        // Downloads the first stored image and compares bytes with proof, so the upload kept the
        // picked photo exactly.
        assertArrayEquals(proof, URL(sale.detailsBean.refundVO.imgList[0]).readBytes())

        // The store takes it; the user sends the goods back.
        ShopServer.shared().acceptAfterSale(sale.detailsBean.refundVO.refundId)
        // Built again from the same intent after the stub accepts, so the screen loads the new
        // state.
        sale = Robolectric.buildActivity(AfterSalesDetailsActivity::class.java, request).setup().get()
        idleUntil { sale.detailsBean != null }
        sale.logisticButton.performClick()
        val parcel = shadowOf(sale).nextStartedActivityForResult.intent
        val input = Robolectric.buildActivity(InputLogisticActivity::class.java, parcel).setup().get()
        idleUntil { input.companyList != null }
        input.companySelectText.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The company chooser is the dialog fragment tagged LogisticsDialog; choosing its first
        // row fills the company text.
        val dialog = input.supportFragmentManager.findFragmentByTag("LogisticsDialog") as DialogFragment
        tapRow(dialog.requireView().findViewById<RecyclerView>(R.id.rv_logistic_company)!!, 0)
        assertEquals("顺丰速运", input.companySelectText.text.toString())
        // The title bar's last child is the send control.
        val send = input.titleBar.getChildAt(input.titleBar.childCount - 1)
        send.performClick()
        // With no tracking number the send stops at this toast.
        assertEquals("请输入快递单号", latestToast())
        input.trackingNumberInput.setText("SF8001")
        send.performClick()
        idleUntil { input.isFinishing }
        // Handing the result back makes the request screen reload until the refund reaches status
        // 2.
        shadowOf(sale).receiveResult(parcel, Activity.RESULT_OK, null)
        idleUntil { sale.detailsBean.refundVO.status == 2 }
        assertEquals("处理中-待卖家确认收货", sale.statusText.text.toString())
        assertEquals(3, sale.refundInfoLabel.adapter.itemCount) // 申诉类型, 申请处理方式, 问题描述 once each
    }
}
