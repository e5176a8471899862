/*
 * Shows a paged, pull-to-refresh list of stores in Compose, topped by a search header and a bar of
 * sort and city tabs. onCreate registers the activity-result launcher and asks the view model to
 * update the message count. onCreateView then builds a ComposeView that collects
 * viewModel.storeFlow as lazy paging items. Sort tabs write a key into viewModel.orderByFlow,
 * while the city tab goes through openSelectCity. The picked city returns through the launcher,
 * lands in viewModel.districtLv, which the tab bar shows, and is saved through UserStatusManager.
 * Tapping goods or a store opens its detail screen.
 */
package com.solvirio.and_user.module.store.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.solvirio.and_user.R
import session.UserSession
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity
import com.solvirio.and_user.module.goods.activity.SearchActivity
import com.solvirio.and_user.module.home.SearchTitle
import com.solvirio.and_user.module.message.MessageActivity
import com.solvirio.and_user.module.store.activity.CustomStoreDetailActivity
import com.solvirio.and_user.module.store.presenter.IndexStoreViewModel
import com.solvirio.and_user.ui.UserAppTheme
import com.solvirio.and_user.ui.common.SelectStoreOrder
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.lljjcoder.style.citylist.CityListSelectActivity
import com.lljjcoder.style.citylist.bean.CityInfoBean

class IndexStoreFragment2 : Fragment() {
    /**
     * Set up in onCreate and used only by openSelectCity. It is lateinit, so it must be assigned
     * before any city tab tap reaches launch.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    internal val viewModel by viewModels<IndexStoreViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The launcher is registered here because an activity-result callback has to be registered
        // before the fragment is started. Registering it later, for example in a click handler,
        // would fail.
        this.resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == FragmentActivity.RESULT_OK) {
                    val bundle: Bundle? = result.data?.extras
                    // Both the extras bundle and the CityInfoBean under PARAM_CITY_RESULT are
                    // asserted non-null with double-bang, so an OK result is expected to always
                    // carry the bean.
                    val cityInfoBean: CityInfoBean = bundle!!.getParcelable(CityListSelectActivity.PARAM_CITY_RESULT)!!
                    // Writing districtLv updates the city label that SelectStoreOrder collects as
                    // state.
                    viewModel.districtLv.value = cityInfoBean.name
                    UserStatusManager.apply {
                        // Saving the name here is what lets openSelectCity pass it back as the
                        // current city the next time the picker opens.
                        saveSelectCity(cityInfoBean.name)
                    }
                }
            }

        viewModel.updateMsgCount()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        // The layout params fill the parent, so the Compose tree takes the whole fragment area.
        return ComposeView(requireContext()).apply {
            layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)
            setContent {
                UserAppTheme {
                    // storeFlow is collected inside setContent, so paging items are tied to this
                    // composition and re-read when it recomposes.
                    val flow = viewModel.storeFlow.collectAsLazyPagingItems()
                    // The spinner shows while the refresh load state is Loading. A pull calls
                    // flow.refresh(), which reloads the paged source from the start.
                    SwipeRefresh(
                        state = rememberSwipeRefreshState(flow.loadState.refresh is LoadState.Loading),
                        onRefresh = { flow.refresh() }) {
                        Column(
                            Modifier
                                .fillMaxSize()
                                .background(MaterialTheme.colors.background)
                        ) {
                            // The message badge shows only when msgCount is above zero; that count
                            // is what updateMsgCount in onCreate refreshes.
                            SearchTitle(
                                Modifier.fillMaxWidth(),
                                "更多店铺来等你搜",
                                viewModel.msgCount > 0,
                                showMsg = {
                                    startActivity(Intent(requireActivity(), MessageActivity::class.java))
                                },
                                onSearchClicked = {
                                    SearchActivity.toSearchGoods(requireActivity())
                                }
                            )
                            // Tabs 0 to 2 change the sort key in orderByFlow. Tab 3 opens the city
                            // picker and leaves the sort unchanged. Any other index does nothing.
                            SelectStoreOrder(
                                districtLv = viewModel.districtLv.collectAsState(),
                                onSelect = {
                                    when (it) {
                                        0 -> {//评分
                                            viewModel.orderByFlow.value = "pingfen"
                                        }
                                        1 -> {//销量
                                            viewModel.orderByFlow.value = "xiaoliang"
                                        }
                                        2 -> {//距离
                                            viewModel.orderByFlow.value = "juli"
                                        }
                                        3 -> {
                                            openSelectCity()
                                        }
                                    }
                                },
                            )
                            // weight(1f) lets the list take the height left under the header and
                            // tab bar inside the Column.
                            LazyColumn(
                                Modifier
                                    .fillMaxWidth()
                                    .weight(1f)
                                    .background(
                                        Color(0xFFF0F1F2)
                                    ),
                                contentPadding = PaddingValues(horizontal = 14.dp)
                            ) {
                                // Each row is keyed by its position index, so the keys stay stable
                                // only as long as items keep their positions.
                                items(flow.itemCount, key = { it }) { position ->
                                    val value = flow.getAsState(position).value
                                    // A null value means that page slot has no loaded item yet, so
                                    // nothing is drawn for it.
                                    if (value != null) {
                                        // The trailing lambda handles a tap on the store itself.
                                        // onGoodsClick receives the tapped goods and opens their
                                        // detail screen by storeId and goodsId.
                                        StoreItem(Modifier.fillParentMaxWidth(),  value, onGoodsClick = {
                                            GoodsDetailsActivity.toGoodsDetailsActivity(
                                                requireActivity(),
                                                it.storeId,
                                                it.goodsId
                                            )
                                        }) {
                                            CustomStoreDetailActivity.toStoreDetailsActivity(
                                                activity,
                                                value.storeId
                                            )
                                        }
                                    }
                                }
                                // last position item
                                item("底部") {
                                    // The footer item always exists but draws a centred spinner
                                    // only while the next page is loading. When it is idle or
                                    // finished, the footer is empty.
                                    if (flow.loadState.append is LoadState.Loading) {
                                        Box(Modifier.fillParentMaxWidth(), Alignment.Center) {
                                            CircularProgressIndicator(
                                                Modifier.padding(vertical = 10.dp)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the city list with the saved city as the current one and the hot cities from
     * R.array.user_hot_citys. The result comes back to the launcher registered in onCreate.
     */
    fun openSelectCity() {
        resultLauncher.launch(
            CityListSelectActivity.getHotCityIntent(
                requireActivity(),
                UserStatusManager.getSelectCity(),
                resources.getStringArray(R.array.user_hot_citys)
            )
        )
    }
}
