/*
 * Hosts the home screen as a full-size Compose view and sends its user actions to activities,
 * while keeping the user's location and selected city in UserSession. onCreate registers two
 * activity-result launchers, then asks for location and subscribes to RxBus events. Both launchers
 * must be registered there, because requestLocationIfNeeded and openSelectCity launch them later.
 * Granted permission leads to startLocating, which stores the geocoded city and coordinates and
 * posts a PlaceholderItem; initEvent turns that event into a new viewModel.cityState value. A city
 * picked from the city list updates cityState and the session directly.
 */
package app.home.ui

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.imageflow.AppTheme
import app.model.PlaceholderItem
import com.allavex.rxbus.RxBus
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.BannerBean
import com.solvirio.and_user.module.goods.activity.BrowseGoodsActivity
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity
import com.solvirio.and_user.module.goods.activity.SearchActivity
import com.solvirio.and_user.module.home.presenter.HomeViewModel
import com.solvirio.and_user.module.message.MessageActivity
import com.solvirio.and_user.module.store.activity.CustomStoreDetailActivity
import com.solvirio.and_user.module.store.activity.PromotionsActivity
import com.blankj.utilcode.util.ToastUtils
import com.lljjcoder.style.citylist.CityListSelectActivity
import com.lljjcoder.style.citylist.bean.CityInfoBean
import com.allavex.gmaplib.MyMapLocationHelper
import dagger.hilt.android.AndroidEntryPoint
import com.solvirio.and_user.easeui.NewMessageEvent
import push.PushMessageExtra
import rx.RxSchedulers
import session.UserSession

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {

    private val viewModel: HomeViewModel by viewModels()

    /**
     * Counts how many times the rationale dialog was shown; once it is above 1,
     * requestLocationIfNeeded shows the settings dialog instead.
     */
    private var permissionReq = 0
    private lateinit var initLocationLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var selectCityLauncher: ActivityResultLauncher<Intent>

    /**
     * Holds the last helper created by startLocating; while it is non-null, the rationale dialog
     * is not shown.
     */
    private var map: MyMapLocationHelper? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // HomeScreen receives these callbacks through params. onServiceClick compares the
            // exact service label, and any label not listed does nothing.
            val params = HomeUiParams(
                onMessage = {
                    MessageActivity.start(requireContext())
                },
                onSearch = {
                    SearchActivity.openSearch(requireActivity())
                },
                onCitySelect = {
                    openSelectCity()
                },
                onBannerClick = {
                    onBanner(it)
                },
                onCommodityClick = {
                    GoodsDetailsActivity.launchFromActivity(
                        requireActivity(),
                        it.storeId,
                        it.goodsId
                    )
                },
                onServiceClick = {
                    when (it) {
                        "每日一店" -> viewModel.openTodayShop(activity)
                        "淘饰品" -> BrowseGoodsActivity.startAccessories(requireContext())
                        "商品分类" -> BrowseGoodsActivity.startGoodsCategory(requireContext())
                        "新品尖货" -> BrowseGoodsActivity.startNewArrivals(requireContext())
                        "热销榜" -> BrowseGoodsActivity.startHotRanking(requireContext())
                    }
                }
            )
            setContent {
                AppTheme {
                    HomeScreen(
                        vm = viewModel,
                        uiParams = params
                    )
                }
            }
        }
    }

    /**
     * Creates a new helper on each call and keeps it in map. The requestAddress callback stores
     * the locality as both the location city and the selected city, so a located city replaces one
     * picked earlier. It then posts PlaceholderItem, and the subscription in initEvent copies the
     * city into cityState.
     */
    fun startLocating() {
        val followMeLocationHelper = MyMapLocationHelper(requireActivity())
        map = followMeLocationHelper
        followMeLocationHelper.requestAddress {
            UserSession.saveLocationCity(it.locality)
            UserSession.saveLocationProvince(it.adminArea)
            UserSession.saveSelectCity(it.locality)

            UserSession.saveLng(it.longitude)
            UserSession.saveLat(it.latitude)
            RxBus.getDefault().post(PlaceholderItem())
        }
    }

    /**
     * Passes the current selected city and the city_array resource to the picker. The chosen city
     * comes back in the selectCityLauncher callback registered in onCreate.
     */
    fun openSelectCity() {
        selectCityLauncher.launch(
            CityListSelectActivity.getHotCityIntent(
                requireActivity(),
                UserSession.getSelectCity(),
                resources.getStringArray(R.array.city_array)
            )
        )
    }

    /**
     * Dispatches on bean.type: 1 opens goods details, using the store id and passing the link as
     * the goods id; 3 opens a store page with the link; 4 opens a promotions page. Any other type
     * does nothing.
     */
    fun onBanner(bean: BannerBean) {
        when (bean.type) {
           1 -> {
               // 商品
               GoodsDetailsActivity.launchFromActivity(
                   requireActivity(),
                   bean.getStoreId(),
                   bean.getLink()
               )
           }
           3 -> {
               CustomStoreDetailActivity.start(
                   requireActivity(),
                   bean.link
               )
           }

            4-> {
                PromotionsActivity.start(requireContext(), bean.link)
            }
        }
    }

    /**
     * Starts locating at once when fine location is granted. Otherwise it returns if the user
     * turned prompting off. It shows the settings dialog once permissionReq is above 1. Otherwise,
     * only while no helper exists, it shows the rationale dialog, whose neutral button turns
     * prompting off. For example, after two rationale dialogs permissionReq is 2, so a third call
     * goes to the settings branch.
     */
    fun requestLocationIfNeeded() {
        if (requireContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocating()
        } else {
            if (!UserSession.isPromptAgain()) {
                return
            }
            if (permissionReq > 1) {
                AlertDialog.Builder(requireActivity()).setTitle("").setMessage("").setPositiveButton(
                    ""
                ) { _, _ ->
                    var intent =
                        Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(
                                Uri.fromParts(
                                    "package",
                                    requireContext().getPackageName(),
                                    null
                                )
                            )
                    // Opens this app's system details page, where location can be granted by hand.
                    startActivity(intent)
                }.show()
            } else if (map == null) {
                var appName = getString(R.string.app_name)
                AlertDialog.Builder(requireActivity()).setPositiveButton("确定") { dialog, which ->
                    initLocationLauncher.launch(
                        arrayOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    )
                }.setNegativeButton("取消", null)
                    .setNeutralButton("以后不再提示") { dialog, which ->
                    UserSession.setPromptAgain(false)
                }.setMessage("如果需要就近推荐店铺，" + appName + "需要获取您的位置！(默认深圳)").show()
                // The counter goes up when the dialog is shown, not when the user answers it.
                permissionReq++
            }
        }
    }

    /**
     * PlaceholderItem events copy the session city into cityState. Push events and new-message
     * events both refresh the message count. Only the new-message stream is switched to the main
     * thread, and only it has an error handler.
     */
    fun initEvent() {
        RxBus.getDefault().bind(this).ofType(PlaceholderItem::class.java)
            .subscribe {
                viewModel.cityState.value = UserSession.getSelectCity()

            }
        RxBus.getDefault().bind(this).ofType(PushMessageExtra::class.java)
            .subscribe {
                viewModel.refreshMsgCount()

            }
        RxBus.getDefault().bind(this).ofType(NewMessageEvent::class.java)
            .compose(RxSchedulers.ioToMain()).subscribe(
                {
                    viewModel.refreshMsgCount()

                }, {
                    // Errors in the NewMessageEvent stream are shown as a toast.
                    ToastUtils.showShort(it.message)
                }
            )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectCityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Both the extras and the cityinfo parcelable are asserted non-null, so an OK
                // result that lacks either one throws.
                var cityInfoBean =
                    result.data?.extras!!.getParcelable<CityInfoBean>("cityinfo")!!
                var city = cityInfoBean.name
                viewModel.cityState.value = city
                UserSession.saveSelectCity(cityInfoBean.name)

            }
        }
        // Locating starts only when every requested permission was granted, and a single denial
        // returns without doing anything. An empty result map passes the loop, so it also starts
        // locating.
        initLocationLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            // Handle Permission granted/rejected
            for (valueBolean in result.values) {
                if (!valueBolean) {
                    return@registerForActivityResult
                }
            }
            startLocating()
        }

        // Runs after both launchers are registered, because the dialog buttons may launch
        // initLocationLauncher.
        requestLocationIfNeeded()
        initEvent()
    }
}
