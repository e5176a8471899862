/*
 * Shows the cart as Compose content in a white ComposeView. The view model's onComplete bumps
 * updateState, which CartUI receives, and each resume refreshes the paged items.
 */
package app.cart.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels

import com.solvirio.and_user.module.cart.CarViewModel

import dagger.hilt.android.AndroidEntryPoint

import session.UserSession

@AndroidEntryPoint
class CartFragment : HiltFragmentBase() {

    private val viewModel: CarViewModel by viewModels()

    // 每次回调递增，用于触发购物车界面重组
    private val updateState = mutableStateOf(0)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            viewModel.onComplete = {
                updateState.value++
            }
            this.setBackgroundColor(Color.WHITE)
            // Content is set only here, so without a token the page stays blank until the view is
            // created again.
            if (UserSession.isLogin()) {
                setContent { CartUI(updateState, viewModel) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Nothing is refreshed while pagingItems is null.
        viewModel.pagingItems?.refresh()
    }
}
