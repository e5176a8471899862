/*
 * Hosts the Me screen as a Compose view inside a Hilt fragment. onCreateView builds the callback
 * bundle once and renders MeScreen with a fixed primary color, while onResume asks the view model
 * to reload whenever the fragment returns to the foreground. The fragment-scoped view model is
 * shared by the screen and the 收入 callback, so both see the same loaded data. Most callbacks start
 * an activity by Intent, and the order-status entries use OrderActivity's own start helpers.
 */
package app.me.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.solvirio.and_user.WebviewActivity
import com.solvirio.and_user.module.distribution.UserDistributionActivity
import com.solvirio.and_user.module.me.activity.CardVoucherActivity
import com.solvirio.and_user.module.me.activity.CommonQuestionActivity
import com.solvirio.and_user.module.me.activity.MassingDataActivity
import com.solvirio.and_user.module.me.activity.UserAppointmentActivity
import com.solvirio.and_user.module.me.activity.UserAttentionActivity
import com.solvirio.and_user.module.me.activity.UserBrowseHistoryActivity
import com.solvirio.and_user.module.me.activity.UserMessageActivity
import com.solvirio.and_user.module.me.order.OrderActivity
import com.solvirio.and_user.module.me.presenter.MeViewModel
import com.solvirio.and_user.module.me.activity.UserSettingActivity
import dagger.hilt.android.AndroidEntryPoint
import app.imageflow.AppTheme

@AndroidEntryPoint
class MeFragment : BaseHiltFragment() {

    /**
     * viewModels() creates this instance lazily and scopes it to the fragment, so it outlives
     * configuration changes.
     */
    private val viewModel: MeViewModel by viewModels()

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the screen after the user returns from any activity
        // launched below.
        viewModel.getData()
    }

    /**
     * Most lambdas pass the nullable context property; the distribution and customer-service ones
     * use requireContext/requireActivity, which throw IllegalStateException if tapped while the
     * fragment is detached.
     */
    fun createClickParams(): MeClickParams = MeClickParams(
        个人信息 = { UserMessageActivity.start(context) },
        设置 = { startActivity(Intent(context, UserSettingActivity::class.java)) },
        最近浏览 = { startActivity(Intent(context, UserBrowseHistoryActivity::class.java)) },
        我的优惠券 = { startActivity(Intent(context, CardVoucherActivity::class.java)) },
        我的预约 = { startActivity(Intent(context, UserAppointmentActivity::class.java)) },
        量体数据 = { startActivity(Intent(context, MassingDataActivity::class.java)) },
        全部订单 = { startActivity(Intent(context, OrderActivity::class.java)) },
        待付款 = { OrderActivity.startUnpaid(context) },
        待发货 = { OrderActivity.startToShip(context) },
        待收货 = { OrderActivity.startShipped(context) },
        待评价 = { OrderActivity.startCompleted(context) },
        收入 = {
            if (viewModel.invitationInfo.isMemberActivation()) {
                // invitationInfo is read at tap time rather than at composition, so the branch
                // follows the latest loaded data; the else branch opens the same membership flow
                // as 开通vip.
                UserDistributionActivity.start(requireContext())
            } else {
                UserDistributionActivity.startForMembership(requireContext())
            }
        },
        开通vip = { UserDistributionActivity.startForMembership(requireContext()) },
        关注收藏 = { startActivity(Intent(context, UserAttentionActivity::class.java)) },
        常见问题 = { startActivity(Intent(context, CommonQuestionActivity::class.java)) },
        联系客服 = { WebviewActivity.startCustomerService(requireActivity(), "联系客服") }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = ComposeView(requireContext()).apply {
        // Built outside setContent so recompositions reuse one callback instance instead of
        // allocating new lambdas.
        val clickConfig = createClickParams()

        setContent {
            // The ARGB literal has alpha FF, so the primary color is fully opaque.
            AppTheme(lightColors(primary = Color(0xFFFC5164))) {
                MeScreen(clickConfig, viewModel)
            }
        }
    }
}
