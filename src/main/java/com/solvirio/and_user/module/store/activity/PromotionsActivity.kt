/*
 * Hosts the Compose store page with a custom primary color. The start method passes an optional
 * store id as an intent extra, and onCreate copies it into the view model's sortOrder. When the
 * page asks to pick a city, it hands over its paging items. The city picker is then launched, and
 * an OK result writes the chosen name to the view model and the session before the list is
 * refreshed.
 */
package com.solvirio.and_user.module.store.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.lifecycleScope
import androidx.paging.compose.LazyPagingItems
import com.solvirio.and_user.base.VmBaseActivity as BaseActivity
import app.presenter.PromotionsViewModel
import result.ActivityResultLauncher
import app.store.ui.StorePage
import session.UserSession
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.StoreBean
import com.lljjcoder.style.citylist.CityListSelectActivity
import com.lljjcoder.style.citylist.bean.CityInfoBean
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

class PromotionsActivity : BaseActivity() {

    companion object {
        /**
         * linkStoreId may be null; it is stored under the same key that onCreate reads back.
         */
        fun start(context: Context,linkStoreId:String?){
            context.startActivity(
                Intent(context,PromotionsActivity::class.java)
                    .apply {
                        putExtra("linkStoreId",linkStoreId)
                    }
            )
        }
    }

    private val viewModel : PromotionsViewModel by viewModels()
    /**
     * Supplied by the page's onSelectCity callback so that a chosen city can reload the list; it
     * stays null until that callback runs.
     */
    private var pagingItems :LazyPagingItems<StoreBean>?= null

    fun openSelectCity(){
        lifecycleScope.launch {
            // The hot-city array and the last saved city prefill the picker screen.
            val hotCitys = resources.getStringArray(R.array.user_hot_citys)
            val localCity = UserSession.getLocationCity()
            ActivityResultLauncher(this@PromotionsActivity)
                .launch(CityListSelectActivity.getHotCityIntent(this@PromotionsActivity, localCity, hotCitys))
                .asFlow().collect {
                // Only OK results are handled; a cancelled picker leaves the city and the list
                // unchanged.
                if (it.resultCode == Activity.RESULT_OK){
                    // An OK result is expected to carry extras with a CityInfoBean under
                    // "cityinfo".
                    val cityBean = it.data.extras!!.getParcelable<CityInfoBean>("cityinfo")!!
                    viewModel.cityName.value = cityBean.name
                    UserSession.saveLocationCity(cityBean.name)
                    // The refresh comes after the name is updated, so the reload sees the new
                    // city.
                    pagingItems?.refresh()
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme(colors = MaterialTheme.colors.copy(primary = colorResource(R.color.promotions_primary))) {
                StorePage(
                    viewModel,
                    onBack = ::finish,
                    onItemClick = {
                        PromotionsStoreActivity.start(this,it)
                    },
                    onSelectCity = {
                        openSelectCity()
                        pagingItems = it
                    }
                )
            }
        }
        // Stores the extra as the sort order; it is null when start received null.
        viewModel.sortOrder = intent.getStringExtra("linkStoreId")
    }
}
