package app.distribution

import android.os.Looper
import app.http.ApiClient
import com.solvirio.and_user.bean.InvitationInfo
import com.solvirio.and_user.module.distribution.view_model.VipViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopstub.ShopTestRunner

/** Becoming a member: the plan and channel chosen go to /auth/member/recharge, Ping++ answers unpaid. */
@RunWith(ShopTestRunner::class)
class VipPurchaseTest {

    @Test
    fun unpaidRechargeLeavesMembershipAsItWas() {
        startHttp()
        logIn("13800000001")
        val app = RuntimeEnvironment.getApplication()
        val repository = DistributionRepository(ApiClient.createService(MemberApi::class.java))
        val before = runBlocking { repository.getInvitationInfo() }
        // The Me tab keeps the membership for the VIP page, which reads the plans from it.
        InvitationInfo.saveToSp(app, before)

        val model = VipViewModel(app, repository)
        model.selectedCharge = model.invitationInfo.serviceCharge[1]
        model.payType = "wx"
        var closed = false
        model.paySuccessCallback = { closed = true }
        model.pay()
        assertTrue(model.paying)
        val end = System.currentTimeMillis() + 10_000
        while (model.paying) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertFalse("an unpaid charge must not close the page as paid", closed)
        val after = runBlocking { repository.getInvitationInfo() }
        assertEquals(before.vipType, after.vipType)
        assertEquals(before.memberDate, after.memberDate)
    }
}
