/*
 * Checks that the measurement record attached to a suit bought at once is shown, tab by tab, on
 * the measurement-data screen opened from that order's details. The test stores a record for the
 * logged-in user under master m1, creates an immediate order that ties it to goods g1, and opens
 * the order details. Tapping the line's check button starts CheckMassingDataActivity, which the
 * test builds from the started intent. It then reads the header texts, the three tab titles and
 * the row counts of two tab lists, which follow from the entries in the stored JSON.
 */
package com.solvirio.and_user.module.shop

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.distribution.ShopRepository
import app.distribution.finish
import app.distribution.logIn
import app.distribution.startHttp
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.SubmitOrderReqBean
import com.solvirio.and_user.module.shop.activity.CheckMassingDataActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import shopstub.ShopServer
import shopstub.ShopTestRunner

@RunWith(ShopTestRunner::class)
class CheckMassingDataJobTest {

    @Test
    fun anOrderLinesMeasurementDataShowsInItsTabs() = runBlocking {
        startHttp()
        val user = logIn("13800000007")
        // The id that measure returns is the record the order line points at below.
        val recordId = ShopServer.shared().measure(user.personId, "m1", """{"personName": "小芳", "personSex": 0,
            "personHeight": 165, "personWeight": 50, "massingImagesList": ["a.png"],
            "personMassingVOList": [{"massingName": "胸围", "value": "86"}, {"massingName": "腰围", "value": "66"}],
            "personBodyTypeVOList": [{"bodyTypeName": "肩型", "value": "平肩"}],
            "diyList": [{"key": "领型", "value": "立领"}]}""")
        // A suit bought at once with that record, then its line's measurement data from the order details.
        val orderId = ShopRepository.getInstance().createImmediateOrder(SubmitOrderReqBean().apply {
            goodsId = "g1"; storeId = "s1"; goodsNum = 1; goodsShopType = 2; fabricSpecId = "f1"
            personAddressId = "a3"; payType = "zfb"
            // Linking the record to g1 is what gives the order line measurement data to show.
            personPhysicistId = listOf(SubmitOrderReqBean.MeasureBodyDataBean().apply { personPhysicistId = recordId; goodsId = "g1" })
        }).finish().values()[0].results.personOrderId
        val details = openOrderDetails(orderId)
        tapRow(details.orderDetailRecycler, 0, R.id.tv_check_massing_data)
        val screen = Robolectric.buildActivity(CheckMassingDataActivity::class.java, nextStarted()).setup().get()
        // The data arrives asynchronously, so the test polls for it and then idles once more so
        // views bound from it are drawn.
        idleUntil { screen.massingData != null }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("姓名：小芳", screen.tvName.text.toString())
        // personSex 0 is shown as 女, and height and weight are shown with their units, from the
        // JSON's 165 and 50.
        assertEquals("性别：女  身高：165cm  体重：50kg", screen.tvUserInfo.text.toString())
        assertEquals("量体师：李师傅", screen.tvYiShengName.text.toString())
        assertEquals("x1", screen.tvItemNum.text.toString())
        // Titles are read in tab order, so this also checks their order.
        assertEquals(listOf("量体数据", "体型数据", "DIY数据"), (0 until screen.tlTitle.tabCount).map { screen.tlTitle.getTabAt(it)!!.text.toString() })
        val massing = screen.fragments[0].view!!.findViewById<RecyclerView>(R.id.rv_massing)!!
        // Two rows, one for each entry of personMassingVOList.
        assertEquals(2, massing.adapter!!.itemCount)
        screen.viewPagerMassing.currentItem = 2
        // Idles so that the page change is handled before the third page's list is read.
        shadowOf(Looper.getMainLooper()).idle()
        // One row, matching the single entry in diyList for the third tab.
        assertEquals(1, (screen.fragments[2] as com.solvirio.and_user.module.shop.fragment.BodyDataFragment).mRecyclerView.adapter!!.itemCount)
    }
}
