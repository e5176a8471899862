/*
 * Walks the message centre from MessageActivity into the notice tab of MessageTypeActivity and
 * checks its MessageListFragment. Notices load newest first, a read mark made on the server shows
 * after a pull to refresh, and tapping a row marks it read locally and then on the server. The
 * test then follows booking, trade and goods notices to their detail screens. items is the
 * presenter's live list, so the waits poll it while idling the main looper instead of taking
 * copies.
 */
package messages

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.distribution.ShopRepository
import app.distribution.finish
import app.distribution.logIn
import app.distribution.startHttp
import com.solvirio.and_user.bean.MessageBean
import com.solvirio.and_user.module.message.MessageActivity
import com.solvirio.and_user.module.message.MessageTypeActivity
import com.solvirio.and_user.module.me.activity.AfterSalesDetailsActivity
import com.solvirio.and_user.module.me.activity.AppointDetailActivity
import com.solvirio.and_user.module.me.order.OrderDetailsActivity
import com.solvirio.and_user.module.shop.idleUntil
import com.solvirio.and_user.module.shop.pullToRefresh
import com.solvirio.and_user.module.shop.tapRow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import shopstub.ShopTestRunner

@RunWith(ShopTestRunner::class)
class MessageListFragmentTest {

    @Test
    fun noticeTabLoadsTheNoticesAndTappingOneMarksItRead() {
        startHttp()
        logIn("13800000001")
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MessageActivity.start(home)
        val centre = Robolectric.buildActivity(MessageActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        centre.mTvType1.performClick()
        val intent = shadowOf(centre).nextStartedActivity
        val activity = Robolectric.buildActivity(MessageTypeActivity::class.java, intent).setup().get()
        // Tapping the first type button must land on pager page 1, the notice tab checked here.
        assertEquals(1, activity.mVpMessage.currentItem)
        val fragment = activity.mFragments[1] as MessageListFragment

        val items = fragment.getP().mItems
        val deadline = System.currentTimeMillis() + 10_000
        // This loop stops at the deadline without failing, leaving the assertion below to report
        // an empty list.
        while (items.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("n2", "n1"), items.map { (it as MessageBean).massageId })
        // Read elsewhere, n2 shows as read once the list is pulled to refresh.
        ShopRepository.getInstance().markMessageRead("n2").finish().assertNoErrors()
        pullToRefresh(fragment)
        // status 1 marks a read notice, both for this refreshed row and for the tapped row below.
        idleUntil { (items[0] as MessageBean).status == 1 }
        assertEquals(1, (items[0] as MessageBean).status)

        fragment.mRecyclerView.measure(0, 0)
        fragment.mRecyclerView.layout(0, 0, 1080, 1920)
        // Row 1 is n1, still unread after the refresh; tapping it must set its status and send the
        // mark.
        fragment.mRecyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val marked = System.currentTimeMillis() + 10_000
        while ((items[1] as MessageBean).status != 1 && System.currentTimeMillis() < marked) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(1, (items[1] as MessageBean).status)
        // The read mark goes to the server in the background.
        fun readOnServer() = ShopRepository.getInstance().getMessages(4, 1).finish().values()[0].results
            .first { it.massageId == "n1" }.status
        // Reuses the deadline of the local wait, so both waits together get ten seconds.
        while (readOnServer() != 1 && System.currentTimeMillis() < marked) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(1, readOnServer())

        // A booking notice opens its booking.
        fragment.mRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val booking = shadowOf(activity).nextStartedActivity
        assertEquals(AppointDetailActivity::class.java.name, booking.component!!.className)
        assertEquals("a1", booking.getStringExtra("physicistReservationId"))
        val appoint = Robolectric.buildActivity(AppointDetailActivity::class.java, booking).setup().get()
        idleUntil { appoint.appointDetail != null }
        assertEquals("已确认-待量体", appoint.statusText.text.toString())

        // A trade notice opens its order, a goods notice its after-sale.
        fun tapFirst(tab: Int) = (activity.mFragments[tab] as MessageListFragment).let { list ->
            idleUntil { list.getP().mItems.isNotEmpty() }
            tapRow(list.mRecyclerView, 0)
        }
        tapFirst(0)
        val order = Robolectric.buildActivity(OrderDetailsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        idleUntil { order.orderDetails != null }
        assertEquals("等待收货", order.statusText.text.toString())
        tapFirst(2)
        val sale = Robolectric.buildActivity(AfterSalesDetailsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        idleUntil { sale.detailsBean != null }
        assertEquals("处理中-等待买家回寄商品", sale.statusText.text.toString())
    }
}
