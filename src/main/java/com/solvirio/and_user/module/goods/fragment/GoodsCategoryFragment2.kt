package com.solvirio.and_user.module.goods.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import session.UserSession
import com.solvirio.and_user.event.CityChangeEvent
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity
import com.solvirio.and_user.module.goods.activity.SearchActivity
import com.solvirio.and_user.module.goods.presenter.GoodsCategoryViewModel
import com.solvirio.and_user.module.message.MessageActivity
import com.solvirio.and_user.ui.UserAppTheme
import com.allavex.rxbus.RxBus
import kotlinx.coroutines.launch

class GoodsCategoryFragment2 : Fragment() {
    var shopTypeLiveData: LiveData<Int>? = null
    val viewModel by viewModels<GoodsCategoryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getInstance().register(this).ofType(CityChangeEvent::class.java)
            .subscribe {// 城市切换
                viewModel.setCityName(UserStatusManager.selectCity)
                viewModel.update()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).also {
        it.setContent {
            UserAppTheme {
                val state = rememberScaffoldState()
                val coroutineScope = rememberCoroutineScope()
                // Remembered so the callbacks are built once and keep the same scaffold state and
                // coroutine scope across recompositions.
                val uiParams = remember {
                    CategoryUIParams(
                        { startActivity(Intent(requireActivity(), MessageActivity::class.java)) },
                        { SearchActivity.toSearchGoods(requireActivity()) },
                        { coroutineScope.launch { state.drawerState.open() } },
                        {
                            GoodsDetailsActivity.toGoodsDetailsActivity(
                                requireActivity(),
                                it.storeId, it.goodsId
                            )
                        }
                    )
                }
                // Reading isClosed here recomposes whenever the drawer state changes, so closing
                // the drawer reloads with whatever the drawer selected. The first composition also
                // loads, because the drawer starts closed.
                if (state.drawerState.isClosed) {
                    viewModel.update()
                }
                // The layout direction is set to right-to-left around the Scaffold so that its
                // drawer opens from the right edge.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    Scaffold(
                        scaffoldState = state,
                        drawerContent = {
                            Drawer(viewModel) {
                                coroutineScope.launch { state.drawerState.close() }
                            }
                        },
                    ) {
                        // The content goes back to left-to-right so only the drawer's side is
                        // flipped, not the category screen.
                        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                            GoodsCategoryUI(
                                viewModel,
                                uiParams
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is observed when the host has not set shopTypeLiveData by now. Each shop type it
        // emits replaces the view model's value and reloads.
        shopTypeLiveData?.observe(viewLifecycleOwner) {
            viewModel.goodsShopType.value = it
            viewModel.update()
        }
    }
}
