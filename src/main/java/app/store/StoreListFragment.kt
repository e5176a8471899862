/*
 * Shows a pull-to-refresh, paged list of stores in Compose, topped by a search bar and a sort/city
 * filter row. Paging items are collected from the fragment-scoped view model's store flow; the
 * filter row writes a sort key into the view model or opens a city picker. The picker's result
 * comes back through a launcher registered in onCreate. That callback updates the view model's
 * city name and saves the city to the user session. The next picker launch then reads that saved
 * city back.
 */
package app.store

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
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
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.solvirio.and_user.R
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity
import com.solvirio.and_user.module.goods.activity.SearchActivity
import com.solvirio.and_user.module.message.MessageActivity
import com.solvirio.and_user.module.store.activity.CustomStoreDetailActivity
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.lljjcoder.style.citylist.CityListSelectActivity
import com.lljjcoder.style.citylist.bean.CityInfoBean
import session.UserSession
import com.solvirio.and_user.ui.common.SelectStoreOrder
import app.imageflow.AppTheme
import app.presenter.IndexStoreViewModel
import app.home.ui.SearchBar

class StoreListFragment : Fragment() {

    /**
     * Scoped to this fragment by the viewModels() delegate, so the same instance is kept across
     * configuration changes of the fragment.
     */
    private val viewModel: IndexStoreViewModel by viewModels()
    /**
     * Assigned in onCreate; launchCityPicker must not run before that or the lateinit access
     * throws.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate because activity-result launchers have to be registered
        // before the fragment reaches STARTED.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK result is handled; a cancelled picker leaves the city name and
                // session unchanged.
                val bundle = result.data?.extras
                val cityInfoBean = bundle!!.getParcelable("cityinfo") as CityInfoBean?
                viewModel.cityName.value = (cityInfoBean!!.name)
                UserSession.saveSelectCity(cityInfoBean.name)
            }
        }
        // Runs once per fragment creation, not on each view recreation.
        viewModel.updateMsgCount()
    }

    /**
     * Builds the UI as a ComposeView sized to match its parent instead of inflating a layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContent {
                AppTheme {
                    val pagingItems = viewModel.storeFlow.collectAsLazyPagingItems()
                    // True only while the refresh load is in progress, so the swipe indicator does
                    // not show during page appends.
                    val isRefreshing = pagingItems.loadState.refresh is LoadState.Loading
                    SwipeRefresh(
                        state = rememberSwipeRefreshState(isRefreshing),
                        onRefresh = { pagingItems.refresh() }
                    ) {
                        Column(
                            Modifier
                                .fillMaxSize()
                                .background(MaterialTheme.colors.background)
                        ) {
                            SearchBar(
                                modifier = Modifier.fillMaxWidth(),
                                title = "更多店铺来等你搜",
                                hsMessage = viewModel.getMsgCount() > 0,
                                onMessage = {
                                    MessageActivity.start(requireActivity())
                                },
                                onSearch = {
                                    SearchActivity.openSearch(requireActivity())
                                },
                            )
                            // Collected as state so the filter row recomposes when the picker
                            // callback writes a new city name.
                            val cityPlaceUI = viewModel.cityName.collectAsState()
                            SelectStoreOrder(cityPlaceUI)
                            {index->
                                when(index)
                                {
                                    // Indexes 0 to 2 each set a different sort key string on the
                                    // view model. Index 3 opens the city picker instead. Any other
                                    // index matches no branch and does nothing.
                                    0->viewModel.scoreOrder.value="pingfen"
                                    1->viewModel.scoreOrder.value="xiaoliang"
                                    2->viewModel.scoreOrder.value="juli"
                                    3->launchCityPicker()
                                }
                            }
                            // With zero items, such as before the first page arrives or on an
                            // empty result, nothing is drawn below the filter row. The list and
                            // its footer are both skipped.
                            if(pagingItems.itemCount>0)
                            {
                                LazyColumn(
                                    Modifier
                                        .fillMaxWidth()
                                        .weight(1f)
                                        .background(Color(0xFFF0F1F2)),
                                    contentPadding = PaddingValues(horizontal = 14.dp)
                                )
                                {
                                    // Each item's key is its position, so keys stay the same for a
                                    // position even when the data at that position changes.
                                    items(
                                        count = pagingItems.itemCount,
                                        key = { it }
                                    ) { index ->
                                        pagingItems[index]?.let { store ->
                                            StoreCard(Modifier.fillParentMaxWidth(), store,
                                                onGoodsClick = {
                                                   GoodsDetailsActivity.launchFromActivity(requireActivity(),it.storeId,it.goodsId)
                                                },
                                                toStoreClick = { CustomStoreDetailActivity.start(getActivity(), store.storeId) })
                                        }
                                    }
                                    // Footer: loading indicator while the next page is appended
                                    item(key = "底部") {
                                        // The footer item always exists in the list, but it shows
                                        // a spinner only while the next page is being appended.
                                        if (pagingItems.loadState.append is LoadState.Loading) {
                                            Box(Modifier.fillParentMaxWidth(), contentAlignment = Alignment.Center) {
                                                CircularProgressIndicator(Modifier.padding(vertical = 10.dp))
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
    }


    /**
     * Passes the session's saved city and the provinces string array to the picker intent. The
     * chosen city comes back through the launcher callback set up in onCreate.
     */
    private fun launchCityPicker() {
        resultLauncher.launch(
            CityListSelectActivity.getHotCityIntent(
                requireActivity(),
                UserSession.getSelectCity(),
                resources.getStringArray(R.array.provinces)
            )
        )
    }
}
