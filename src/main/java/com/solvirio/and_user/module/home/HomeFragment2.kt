/*
 * Hosts the home screen as a Compose view and turns its clicks into navigation, city selection and
 * location lookup. onCreate registers two result launchers, runs the location-permission check and
 * subscribes to bus events. When a location fix arrives, the city and coordinates are stored in
 * UserStatusManager and a CityChangeEvent is posted. The subscriber in initEvent then reads the
 * stored city back into viewModel.cityFlow, which HomeUI shows. A city picked from the city list
 * skips the bus and writes to cityFlow and UserStatusManager directly.
 */
package com.solvirio.and_user.module.home

import android.Manifest
import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.BannerBean
import session.UserSession
import com.solvirio.and_user.easeui.NewMessageEvent
import com.solvirio.and_user.event.CityChangeEvent
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity
import com.solvirio.and_user.module.goods.activity.SearchActivity
import com.solvirio.and_user.module.home.presenter.HomeViewModel
import com.solvirio.and_user.module.message.MessageActivity
import com.solvirio.and_user.module.store.activity.CustomStoreDetailActivity
import com.solvirio.and_user.module.store.activity.GroupCustomActivity
import com.solvirio.and_user.module.store.activity.JoinCoorActivity
import com.solvirio.and_user.module.store.activity.PromotionsActivity
import com.solvirio.and_user.ui.UserAppTheme
import com.amap.api.location.AMapLocation
import com.blankj.utilcode.util.ToastUtils
import com.lljjcoder.style.citylist.CityListSelectActivity
import com.lljjcoder.style.citylist.bean.CityInfoBean
import com.allavex.common.event.JPushEvent
import com.allavex.common.event.SwitchPageEvent
import com.allavex.gmaplib.MyMapLocationHelper
import com.allavex.gmaplib.listener.OnLocationListener
import com.allavex.net.XApi
import com.allavex.rxbus.RxBus
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HomeFragment2 : Hilt_HomeFragment2() {
    /**
     * Scoped to this fragment and passed to HomeUI. cityFlow is written from both the city picker
     * result and the CityChangeEvent subscriber.
     */
    private val viewModel: HomeViewModel by viewModels()
    /**
     * Stays null until initLocation runs. permissionsDialog reads it to skip the rationale dialog,
     * and onDestroy releases it.
     */
    private var mapLocationHelper: MyMapLocationHelper? = null

    /**
     * Both launchers are registered in onCreate, before the fragment is started, which
     * registerForActivityResult requires for later launches to work.
     */
    private lateinit var selectCityLauncher : ActivityResultLauncher<Intent>
    private lateinit var initLocationLauncher : ActivityResultLauncher<Array<String>>

    /**
     * Counts the rationale dialogs shown by this instance. Once it passes 1, the settings dialog
     * is shown instead.
     */
    private var permissionsCount: Int = 0

    /**
     * Assigned from outside the fragment. While it is null, the first two store-type taps only
     * post the page-switch event.
     */
    var shopTypeLiveData: MutableLiveData<Int>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only RESULT_OK is handled, so a cancelled picker leaves the city unchanged. The !!
        // operators throw if the extras or the "cityinfo" parcelable are missing.
        selectCityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
            if(it.resultCode == RESULT_OK){
                val bundle = it.data?.extras
                val cityInfoBean = bundle!!.getParcelable<CityInfoBean>("cityinfo")
                val city = cityInfoBean!!.name
                viewModel.cityFlow.value = city
                // Persisting the name means later getSelectCity calls, in openSelectCity and the
                // CityChangeEvent subscriber, return the picked city.
                UserStatusManager.saveSelectCity(cityInfoBean.name)
            }
        }
        // The result maps each permission to whether it was granted. Location starts only if every
        // entry is true: coarse granted with fine denied does nothing, while an empty map passes.
        initLocationLauncher  = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()){
            var isPass = true
            for ((_,v) in it){
                if(!v){
                    isPass = false
                    break
                }
            }
            if(isPass) initLocation()
        }
        // Runs after both launchers exist, because the dialog's positive button launches
        // initLocationLauncher.
        permissionsDialog()
        initEvent()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        // The callbacks in params call requireActivity only when clicked, not while the view is
        // built.
        return ComposeView(requireContext()).apply {
            val params = HomeUIParams(
                msgIconClickFunc = { startActivity(Intent(requireActivity(), MessageActivity::class.java)) },
                searchClickFunc = { SearchActivity.toSearchGoods(requireActivity()) },
                selectCityClickFunc = ::openSelectCity,
                bannerClickFunc = ::onBanner,
                goodsItemClickFunc = { GoodsDetailsActivity.toGoodsDetailsActivity(requireActivity(), it.storeId, it.goodsId) },
                onStoreTypeClickFun = {
                    when (it) {
                        "定制区" -> {
                            // Each of the first two labels posts SwitchPageEvent(1) and sets
                            // shopTypeLiveData, to 2 and 1 respectively. The other two labels open
                            // activities, and any unmatched label does nothing.
                            RxBus.getInstance().post(SwitchPageEvent(1))
                            shopTypeLiveData?.value = 2
                        }
                        "成衣区" -> {
                            RxBus.getInstance().post(SwitchPageEvent(1))
                            shopTypeLiveData?.value = 1
                        }
                        "入驻合作" -> {
                            startActivity(Intent(requireActivity(), JoinCoorActivity::class.java))
                        }
                        "团体定制" -> {
                            startActivity(Intent(requireActivity(), GroupCustomActivity::class.java))
                        }
                    }
                },
            )
            // HomeUI receives both the view model and the click callbacks inside the app theme.
            setContent {
                UserAppTheme {
                    HomeUI(viewModel, params)
                }
            }
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips cleanup when location was never started.
        mapLocationHelper?.onDestroyLocation()

    }

    private fun permissionsDialog() {
        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        // Only fine location is checked. If it is granted, location starts at once and no dialog
        // appears.
        val isLocationPermission = requireContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
        if(isLocationPermission){
            initLocation()
            return
        }
        // Once the neutral button has called setPromptAgain(false), this returns before any dialog
        // is shown.
        if(!UserStatusManager.isPromptAgain()) return
        if (permissionsCount > 1) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
            builder.setTitle("").setMessage("").setPositiveButton(
                ""
            ) { dialog, which ->
                val intent = Intent().apply {
                    // Opens this app's details page in system settings, where the user can grant
                    // the permission manually.
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts("package", requireContext().packageName, null)
                }
                startActivity(intent)
            }.show()
        } else if(mapLocationHelper ==null){
            val appName = getString(R.string.app_name)
            val dialog: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
            dialog.setPositiveButton(
            "确定"
            ) { dialog, which ->
                initLocationLauncher.launch(        arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION))
            }.setNegativeButton("取消",null).setNeutralButton("以后不再提示") { dialog: DialogInterface?, which: Int ->
                UserStatusManager.setPromptAgain(false)
            }.setMessage("如果需要就近推荐店铺，${appName}需要获取您的位置！(默认深圳)").show()
            // Counted once the dialog is shown, whichever button the user later picks.
            permissionsCount++
        }
    }

    private fun onBanner(bannerBean: BannerBean) {

        // Only types 1, 3 and 4 navigate, and any other type is ignored. For type 1, link goes
        // where goods clicks pass goodsId.
        when (bannerBean.type) {
            1 -> {
                GoodsDetailsActivity.toGoodsDetailsActivity(requireActivity(), bannerBean.storeId, bannerBean.link)
            }
            3 -> {
                CustomStoreDetailActivity.toStoreDetailsActivity(requireActivity(), bannerBean.link)
            }
            4 -> {
                PromotionsActivity.toPromotionsActivity(requireContext(), bannerBean.link)
            }
        }

    }

    private fun openSelectCity() {
        // Passes the currently saved city and the hot-city array. The chosen city comes back
        // through selectCityLauncher.
        selectCityLauncher.launch(CityListSelectActivity.getHotCityIntent(requireActivity(), UserStatusManager.getSelectCity(), resources.getStringArray(R.array.user_hot_citys)))
    }

    private fun initLocation(){
        // A new helper replaces the stored reference, so onDestroy only releases the latest one.
        mapLocationHelper = MyMapLocationHelper(requireActivity()).apply {

            addMapLocationListener(object : OnLocationListener{
                override fun onLocationSucc(aMapLocation: AMapLocation) {
                    // Besides saving the location data, this also overwrites the selected city
                    // with the located one. That means a fix replaces a city picked earlier.
                    UserStatusManager.saveLocationCity(aMapLocation.city)
                    UserStatusManager.saveLocationProvince(aMapLocation.province)
                    UserStatusManager.saveLocationArea(aMapLocation.address)
                    UserStatusManager.saveSelectCity(aMapLocation.city)
                    UserStatusManager.saveLng(aMapLocation.longitude)
                    UserStatusManager.saveLat(aMapLocation.latitude)

                    // The event carries no data, so the subscriber in initEvent re-reads the city
                    // from UserStatusManager.
                    RxBus.getInstance().post(CityChangeEvent())
                }

                // A failure is ignored, and the stored city stays as it was.
                override fun onLocationFailure(code: Int, msg: String) {

                }

            } ,true)
        }
    }

    private fun initEvent(){
        RxBus.getInstance().register(this).ofType(CityChangeEvent::class.java).subscribe {
            // Runs for this fragment's own posts and for any CityChangeEvent posted elsewhere.
            viewModel.cityFlow.value = UserStatusManager.getSelectCity()
        }

        //监听通知
        RxBus.getInstance()
            .register(this)
            .ofType(JPushEvent::class.java)
            .subscribe {
                // A push notification event refreshes the unread message count.
                viewModel.updateMsgCount()
            }

        //监听环信消息
        RxBus.getInstance()
            .register(this)
            .ofType(NewMessageEvent::class.java)
            .compose(XApi.getScheduler())
            .subscribe({
                viewModel.updateMsgCount()
            }, { e ->
                ToastUtils.showShort(e.message)
            })
    }
}
