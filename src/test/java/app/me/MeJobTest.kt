package app.me

import android.os.Looper
import app.distribution.DistributionRepository
import app.distribution.MemberApi
import app.distribution.logIn
import app.distribution.startHttp
import app.http.ApiClient
import com.solvirio.and_user.bean.InvitationInfo
import com.solvirio.and_user.module.me.presenter.MeViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopstub.ShopTestRunner

/** The Me tab after login: MeViewModel loads the person centre and the membership from the stand-in shop. */
@RunWith(ShopTestRunner::class)
class MeJobTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** Logs in as the program's login does, then loads the Me tab as MeFragment.onResume does. */
    private fun meTabOf(phone: String): MeViewModel {
        startHttp()
        logIn(phone)
        val model = MeViewModel(DistributionRepository(ApiClient.createService(MemberApi::class.java)), app)
        model.getData()
        val deadline = System.currentTimeMillis() + 10_000
        while (model.isLoading && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertFalse(model.isLoading)
        return model
    }

    @Test
    fun aUserWithoutMembershipIsOfferedIt() {
        val me = meTabOf("13800000007").uiState
        assertEquals("VIP", me.vip)
        assertEquals("开通会员，省钱赚钱开启副业", me.vipDesc)
        assertEquals("", me.vipDate)
        assertEquals(0f, me.累计收入)
        assertFalse(InvitationInfo.getBySp(app).isMemberActivation())
    }
}
