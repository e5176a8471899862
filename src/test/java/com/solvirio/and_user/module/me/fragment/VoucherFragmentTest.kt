/*
 * Buys and pays for a store card, then opens the card screen as a finished purchase does. That
 * screen must land on page 1, the card tab. The test waits for the card list to load and lays the
 * list out so its first row exists. Tapping that row must start CardVoucherDetailsActivity with
 * the card as a parcel extra, and the details screen must set up from that intent.
 */
package com.solvirio.and_user.module.me.fragment

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.distribution.StoreRepository
import app.distribution.finish
import app.distribution.logIn
import app.distribution.startHttp
import com.solvirio.and_user.bean.StoreVoucherBean
import com.solvirio.and_user.bean.UserVoucherBean
import com.solvirio.and_user.module.me.activity.CardVoucherActivity
import com.solvirio.and_user.module.me.activity.CardVoucherDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import shopstub.ShopServer
import shopstub.ShopTestRunner

/** My cards: the card tab that a paid card purchase opens (PayOrderNowActivity), and a card's details from it. */
@RunWith(ShopTestRunner::class)
class VoucherFragmentTest {

    @Test
    fun aBoughtCardIsListedAndOpensItsDetails() {
        startHttp()
        logIn("13900000071")
        // Recharge 1000 with 100 returned, the ticket buyCard uses in the services test.
        val ticket = StoreVoucherBean().apply { cardTicketId = "t1"; storeId = "s1"; rechargeAmount = 1000; returnAmout = 100 }
        val purchase = StoreRepository.getInstance().payCardTicket(ticket, "wx").finish().values()[0].results
        // Paying on the stub turns the purchase into a card owned by this user.
        ShopServer.shared().payCardPurchase(purchase.personOrderId)

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        CardVoucherActivity.start(host)
        val screen = Robolectric.buildActivity(CardVoucherActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // start opens the screen on page 1, not page 0.
        assertEquals(1, screen.viewPager.currentItem)
        val cards = screen.pages[1] as VoucherFragment
        val end = System.currentTimeMillis() + 10_000
        // isNullOrEmpty, since the list may still be null before its first reply arrives. The loop
        // then idles and polls like waitFor.
        while (cards.p.mItems.isNullOrEmpty()) {
            check(System.currentTimeMillis() < end) { "no cards came" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals(1, cards.p.mItems.size)

        // Lays the list out so the first row's view holder is bound and can be tapped.
        cards.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        cards.mRecyclerView.layout(0, 0, 1080, 4000)
        cards.mRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = shadowOf(screen).nextStartedActivity
        assertEquals(CardVoucherDetailsActivity::class.java.name, details.component!!.className)
        val card = details.getParcelableExtra<UserVoucherBean>("UserVoucherBean")!!
        // 1000 recharged plus 100 returned.
        assertEquals(1100.0, card.sumCardTicketAmout, 0.0)
        // Only checks that the details screen sets up from the started intent.
        Robolectric.buildActivity(CardVoucherDetailsActivity::class.java, details).setup()
    }
}
