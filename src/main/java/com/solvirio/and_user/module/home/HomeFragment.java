/*
 * Drives a home screen with a top banner, a popular-store carousel, shortcut tiles and a
 * two-column grid of recommended goods, all loaded through HomePresenter. The location fix and the
 * chosen city are written to UserStatusManager and announced with CityChangeEvent. The fragment's
 * own subscription to that event calls onRefresh, which reads the stored city and coordinates back
 * for the goods and home-data requests. Pull-to-refresh reloads page 1 and retries location while
 * no fix exists, and load-more appends goods. Push events, new-message events and onResume refresh
 * the unread-message dot.
 */
package com.solvirio.and_user.module.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.BannerBean;
import com.solvirio.and_user.bean.GoodsBean;
import com.solvirio.and_user.bean.HomeBean;
import com.solvirio.and_user.bean.StoreBean;
import session.UserSession;
import com.solvirio.and_user.easeui.NewMessageEvent;
import com.solvirio.and_user.event.CityChangeEvent;
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity;
import com.solvirio.and_user.module.goods.activity.SearchActivity;
import com.solvirio.and_user.module.goods.activity.SpecifiedCategoryActivity;
import com.solvirio.and_user.module.goods.binder.GoodsBinder;
import com.solvirio.and_user.module.home.presenter.HomePresenter;
import com.solvirio.and_user.module.message.MessageActivity;
import com.solvirio.and_user.module.store.activity.CustomStoreDetailActivity;
import com.solvirio.and_user.module.store.activity.GroupCustomActivity;
import com.solvirio.and_user.module.store.activity.JoinCoorActivity;
import com.solvirio.and_user.module.store.activity.PromotionsActivity;
import com.solvirio.and_user.widget.banner.MyBannerLoader;
import com.solvirio.and_user.widget.banner.StoreBannerLoader;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lljjcoder.style.citylist.CityListSelectActivity;
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.allavex.common.base.BaseFragment;
import com.allavex.common.event.JPushEvent;
import com.allavex.common.event.SwitchPageEvent;
import com.allavex.gmaplib.MyMapLocationHelper;
import com.allavex.gmaplib.MyMapQueryHelper;
import com.allavex.gmaplib.listener.GeocodeSearchListener;
import com.allavex.gmaplib.listener.OnLocationListener;
import com.allavex.net.XApi;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;
import com.allavex.recyclerview.decoration.GridSpaceDecoration;
import com.allavex.rxbus.RxBus;
import com.allavex.ui.banner.Banner;
import com.allavex.util.forresult.ActivityResultInfo;
import com.allavex.util.forresult.SimpleForResult;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.reflect.Field;
import java.util.List;

@Deprecated
public class HomeFragment extends BaseFragment<HomePresenter> {

    /**
     * Binder for the GoodsBean cells of the grid, kept as a field so its item click listener can
     * be set after it is registered with the adapter.
     */
    private GoodsBinder mGoodsBinder;
    private Banner mBanner;
    private Banner mBannerStore;

    private ConstraintLayout mRlGroupCustom;
    private ConstraintLayout mRlCustomStore;
    private ConstraintLayout mRlGoods;
    private ConstraintLayout mRlCooperation;
    private android.widget.TextView mTvBusinessSuit;
    private android.widget.TextView mTvChineseSuit;
    private android.widget.TextView mTvShirt;
    private android.widget.TextView mTvWeddingDress;
    private android.widget.TextView mTvChineseDress;
    private android.widget.TextView mTvLocation;
    private TextView mTvMessage;
    private TextView mEtSearchInput;
    private RecyclerView mRvGoods;
    private View mViewDot;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Last successful location fix; it stays null until a fix arrives, and pull-to-refresh checks
     * it to decide whether to restart location.
     */
    private AMapLocation mAMapLocation;
    private String mCity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Order matters. findView fills the fields that setClickForView and initRecyclerView
        // dereference. initRecyclerView creates mItems and mAdapter before onRefresh requests the
        // goods that onGetRecommendNewGoodsSucc writes into them.
        findView();
        setClickForView();
        initRecyclerView();
        onRefresh();
    }

    @Override
    public void initData() {
        // Location only starts here once coarse location permission is granted; a denial skips
        // initLocation, although pull-to-refresh still calls it while mAMapLocation is null.
        ActivityResultLauncher<String> registerForActivityResult = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                initLocation();
            }
        });
        //申请权限
        registerForActivityResult.launch("android.permission.ACCESS_COARSE_LOCATION");
    }

    /**
     * Each call builds a fresh helper, first destroying any earlier one, so that
     * myMapLocationHelper only ever holds the newest helper.
     */
    private void initLocation() {
        if (myMapLocationHelper != null) {
            myMapLocationHelper.onDestroyLocation();
        }
        myMapLocationHelper = new MyMapLocationHelper(hostActivity);
        myMapLocationHelper.addMapLocationListener(new OnLocationListener() {
            @Override
            public void onLocationSucc(AMapLocation aMapLocation) {
                // A fix overwrites both the located city and the selected city, so a city the user
                // picked earlier is replaced. The CityChangeEvent posted at the end then reaches
                // onRefresh through initEvent.
                mAMapLocation = aMapLocation;
                mCity = aMapLocation.getCity();
                mTvLocation.setText(mCity);
                UserStatusManager.saveLocationCity(mCity);
                UserStatusManager.saveLocationProvince(aMapLocation.getProvince());
                UserStatusManager.saveLocationArea(aMapLocation.getAddress());
                UserStatusManager.saveSelectCity(aMapLocation.getCity());
                UserStatusManager.saveLng(aMapLocation.getLongitude());
                UserStatusManager.saveLat(aMapLocation.getLatitude());
                RxBus.getInstance().post(new CityChangeEvent());
            }

            @Override
            public void onLocationFailure(int errorCode, String errorInfo) {
            }
        }, true);
    }


    private void initRecyclerView() {
        mItems = new Items();
        mAdapter = new LwAdapter(mItems);
        mGoodsBinder = new GoodsBinder();
        mAdapter.register(GoodsBean.class, mGoodsBinder);

        // The same 10dp value, converted to pixels, is passed for all six spacing arguments of the
        // grid decoration.
        int padding = SizeUtils.dp2px(10);
        mRvGoods.addItemDecoration(new GridSpaceDecoration(padding, padding, padding, padding, padding, padding));
        mRvGoods.setLayoutManager(new GridLayoutManager(hostActivity, 2));
        mRvGoods.setAdapter(mAdapter);
        mGoodsBinder.setOnItemClickListener((holder, item) -> {
            //跳转至商品详情页
            GoodsDetailsActivity.toGoodsDetailsActivity(hostActivity, item.getStoreId(), item.getGoodsId());
        });
        // Load-more requests mode 2, which onGetRecommendNewGoodsSucc appends to the list;
        // onRefresh uses mode 1, which clears the list first.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getP().getRecommendNewGoods(UserStatusManager.getSelectCity(), 2));
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            onRefresh();
            //刷新后重新尝试获取位置信息
            if (mAMapLocation == null) {
                initLocation();
            }
        });
        // Load-more is not triggered while the content is shorter than the screen, so a short
        // first page does not immediately fetch a second one.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    @Override
    public void initEvent() {
        // A city change from a location fix or from the city picker reloads both the goods and the
        // home data.
        RxBus.getInstance().register(this).ofType(CityChangeEvent.class).subscribe(event -> onRefresh());
        RxBus.getInstance().register(this).ofType(JPushEvent.class).subscribe(event -> getP().getTotalUnreadMsgCount());
        // New-message events refresh the unread count just as push events do; only this
        // subscription goes through XApi.getScheduler() and handles errors, showing them as a
        // toast.
        RxBus.getInstance().register(this).ofType(NewMessageEvent.class).compose(XApi.getScheduler())
                .subscribe(event -> {
                    getP().getTotalUnreadMsgCount();
                }, throwable -> {
                    ToastUtils.showShort(throwable.getMessage());
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored selected city on every resume, so the label follows the stored value
        // even if it changed while the fragment was paused.
        mTvLocation.setText(UserStatusManager.getSelectCity());
        getP().getTotalUnreadMsgCount();
    }

    /**
     * Both requests read the city and coordinates from UserStatusManager at call time; mode 1
     * makes the goods result replace the current list rather than append to it.
     */
    private void onRefresh() {
        getP().getRecommendNewGoods(UserStatusManager.getSelectCity(), 1);
        getP().getHomeData(UserStatusManager.getLng(), UserStatusManager.getLat(), UserStatusManager.getSelectCity());
    }

    @Override
    public HomePresenter newP() {
        return new HomePresenter();
    }


    /**
     * Dispatches taps by view id. Category tiles open SpecifiedCategoryActivity with the tile's
     * category label as a string, and two tiles post SwitchPageEvent with 1 or 2 on RxBus. The
     * message icon opens messages only when isLoginOrToLogin returns true.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_search_input:
                //跳转到搜索页
                SearchActivity.toSearchGoods(hostActivity);
                break;
            //平台合作
            case R.id.rl_cooperation:
                ActivityUtils.startActivity(JoinCoorActivity.class);
                break;
            case R.id.rl_custom_store:
                //定制门店
                RxBus.getInstance().post(new SwitchPageEvent(2));
                break;
            case R.id.rl_goods:
                //系统商品
                RxBus.getInstance().post(new SwitchPageEvent(1));
                break;
            case R.id.rl_group_custom:
                //集团定制
                ActivityUtils.startActivity(GroupCustomActivity.class);
                break;
            //西装定制
            case R.id.tv_business_suit:
                SpecifiedCategoryActivity.toSpecifiedCategoryActivity(hostActivity, "西装定制");
                break;
            //旗袍
            case R.id.tv_chinese_dress:
                SpecifiedCategoryActivity.toSpecifiedCategoryActivity(hostActivity, "旗袍");
                break;
            //中山装
            case R.id.tv_chinese_suit:
                SpecifiedCategoryActivity.toSpecifiedCategoryActivity(hostActivity, "中山装");
                break;
            case R.id.tv_location:
                //左上角定位查询
                openSelectCity();
                break;
            case R.id.tv_message:
                if (UserStatusManager.isLoginOrToLogin()) {
                    ActivityUtils.startActivity(MessageActivity.class);
                }
                break;
            //衬衫
            case R.id.tv_shirt:
                SpecifiedCategoryActivity.toSpecifiedCategoryActivity(hostActivity, "衬衫");
                break;
            //婚纱定制
            case R.id.tv_wedding_dress:
                SpecifiedCategoryActivity.toSpecifiedCategoryActivity(hostActivity, "婚纱定制");
                break;
            default:
        }
    }

    //选择城市
    private void openSelectCity() {
        // The city list opens with the hot-city array from resources and the current selected
        // city, and its result is observed through SimpleForResult.
        String[] hotCitis = getResources().getStringArray(R.array.user_hot_citys);
        String curCity = UserStatusManager.getSelectCity();
        new SimpleForResult(this).startForResult(CityListSelectActivity.getHotCityIntent(hostActivity, curCity, hotCitis))
                .subscribe(result -> {
                    // -1 is Activity.RESULT_OK, so any other result leaves the city unchanged. On
                    // OK the picked name is saved as the selected city and CityChangeEvent
                    // triggers onRefresh, while the stored coordinates are left as they were.
                    if (result.getResultCode() == -1) {//选择了
                        ActivityResultInfo info = result;
                        CityInfoBean cityInfo = info.getData().getExtras().getParcelable("cityinfo");
                        mTvLocation.setText(cityInfo.getName());
                        mCity = cityInfo.getName();
                        mTvLocation.setText(mCity);
                        UserStatusManager.saveSelectCity(mCity);
                        RxBus.getInstance().post(new CityChangeEvent());
                    }
                });
    }

    private void locationQuery(String city) {
        new MyMapQueryHelper(hostActivity).startGeocodeSearchObserve(city, new GeocodeSearchListener() {
            @Override
            public void onGeocodeSearchSucc(List<GeocodeAddress> geocodeAddressList) {
                geocodeAddressList.isEmpty();
            }

            @Override
            public void onGeocodeSearchFailure(int errorCode) {
            }
        });
    }

    /**
     * A missing banner view or a null or empty list skips all setup, so the previous banner
     * content stays.
     */
    private void initBinner(List<BannerBean> dataList) {
        if (mBanner != null && dataList != null && !dataList.isEmpty()) {
            //通过反射修改mCurIndicatorIndex的值来控制banner指示器的正常显示-------------------start
            Class<?> aClass = mBanner.getClass();
            try {
                // Resets the Banner's private mCurIndicatorIndex to 0 by reflection before the new
                // images load; if the field is missing or inaccessible, the exception is swallowed
                // and loading continues.
                Field indexField = aClass.getDeclaredField("mCurIndicatorIndex");
                indexField.setAccessible(true);
                indexField.setInt(mBanner, 0);
            } catch (NoSuchFieldException | IllegalAccessException e) {
            }
            //---------------------------------------------------------------------end
            if (dataList.size() == 1) {
                //如果只有一个，则复制一个达成轮播
                dataList.add(dataList.get(0));
            }
            mBanner.setBannerLoader(new MyBannerLoader());
            // The list from HomeBean has been modified in place. A single banner becomes two
            // identical entries, for example [A] becomes [A, A], so a click at position 1 still
            // resolves to A.
            mBanner.loadImagePaths(dataList);
            mBanner.startAutoPlay();
            mBanner.setOnBannerClickListener(position -> {
                BannerBean homeBannerBean = dataList.get(position);
                // The link field is read by type. Type 3 opens a store with link as the store id,
                // type 1 opens goods with storeId plus link as the goods id, and type 4 opens
                // promotions with link. Any other type does nothing.
                switch (homeBannerBean.getType()) {
                    case 3:
                        CustomStoreDetailActivity.toStoreDetailsActivity(hostActivity, homeBannerBean.getLink());
                        break;
                    //跳转至普通商品界面
                    case 1:
                        GoodsDetailsActivity.toGoodsDetailsActivity(hostActivity
                                , homeBannerBean.getStoreId(),
                                homeBannerBean.getLink());
                        break;
                    case 4:
                        PromotionsActivity.Companion.toPromotionsActivity(requireContext(), homeBannerBean.getLink());
                        break;
                    default:
                        break;
                }
            });
        }
    }

    private void initRecommendStore(List<StoreBean> popularityStore) {
        // Mirrors initBinner for the popular-store carousel, including the null and empty guard,
        // the indicator reset and the one-item duplication; a click opens the store at that
        // position by its storeId.
        if (mBannerStore != null && popularityStore != null && !popularityStore.isEmpty()) {
            //通过反射修改mCurIndicatorIndex的值来控制banner指示器的正常显示-------------------start
            Class<?> aClass = mBannerStore.getClass();
            try {
                Field indexField = aClass.getDeclaredField("mCurIndicatorIndex");
                indexField.setAccessible(true);
                indexField.setInt(mBannerStore, 0);
            } catch (NoSuchFieldException | IllegalAccessException e) {
            }
            //---------------------------------------------------------------------end
            if (popularityStore.size() == 1) {
                //如果只有一个，则复制一个达成轮播
                popularityStore.add(popularityStore.get(0));
            }
            mBannerStore.setBannerLoader(new StoreBannerLoader(mBannerStore));
            mBannerStore.loadImagePaths(popularityStore);
            mBannerStore.startAutoPlay();
            mBannerStore.setOnBannerClickListener(position -> {
                StoreBean storeBean = popularityStore.get(position);
                CustomStoreDetailActivity.toStoreDetailsActivity(hostActivity, storeBean.getStoreId());
            });
        }
    }

    /**
     * Popular stores are set up before the banner, and each part is skipped on its own when its
     * list is null or empty.
     */
    public void onGetHomeDataSucc(HomeBean homeBean) {
        initRecommendStore(homeBean.getPopularityStore());
        initBinner(homeBean.getBannerList());
    }

    /**
     * Shared by initLocation, which replaces it, and onDestroy, which releases it; it is null
     * until initLocation first runs.
     */
    private MyMapLocationHelper myMapLocationHelper;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the latest helper is released here, because initLocation already called
        // onDestroyLocation on each earlier one.
        if (myMapLocationHelper != null) {
            myMapLocationHelper.onDestroyLocation();
        }
    }

    /**
     * The adapter and its backing Items list are both created in initRecyclerView;
     * onGetRecommendNewGoodsSucc mutates mItems and then notifies mAdapter.
     */
    private LwAdapter mAdapter;
    private Items mItems;

    /**
     * Mode 1 clears before adding, and any other mode appends. For example, with 10 items shown, a
     * mode-2 page of 10 gives 20, while a mode-1 page of 10 gives 10. An empty mode-1 page leaves
     * the grid empty. Both finish calls run whichever indicator started the request.
     */
    public void onGetRecommendNewGoodsSucc(List<GoodsBean> goodsBeans, int loadMode) {
        if (loadMode == 1) {
            mItems.clear();
        }
        if (!goodsBeans.isEmpty()) {
            mItems.addAll(goodsBeans);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
        }
    }

    public void onGetTotalUnreadMsgCountSucc(int count) {
        // A count of zero or less hides the dot, and any positive count shows it.
        mViewDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private void findView() {
        // Must run before setClickForView and initRecyclerView, which use these fields without
        // null checks.
        mRlGroupCustom = (ConstraintLayout) mRootView.findViewById(R.id.rl_group_custom);
        mTvShirt = (android.widget.TextView) mRootView.findViewById(R.id.tv_shirt);
        mTvMessage = (TextView) mRootView.findViewById(R.id.tv_message);
        mTvBusinessSuit = (android.widget.TextView) mRootView.findViewById(R.id.tv_business_suit);
        mTvWeddingDress = (android.widget.TextView) mRootView.findViewById(R.id.tv_wedding_dress);
        mBannerStore = (Banner) mRootView.findViewById(R.id.banner_store);
        mRefreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.refresh_layout);
        mRlCustomStore = (ConstraintLayout) mRootView.findViewById(R.id.rl_custom_store);
        mTvLocation = (TextView) mRootView.findViewById(R.id.tv_location);
        mTvChineseSuit = (android.widget.TextView) mRootView.findViewById(R.id.tv_chinese_suit);
        mRlCooperation = (ConstraintLayout) mRootView.findViewById(R.id.rl_cooperation);
        mRlGoods = (ConstraintLayout) mRootView.findViewById(R.id.rl_goods);
        mRvGoods = (RecyclerView) mRootView.findViewById(R.id.rv_goods);
        mBanner = (Banner) mRootView.findViewById(R.id.banner);
        mTvChineseDress = (android.widget.TextView) mRootView.findViewById(R.id.tv_chinese_dress);
        mEtSearchInput = (TextView) mRootView.findViewById(R.id.et_search_input);
        mViewDot = (View) mRootView.findViewById(R.id.view_dot);
    }

    private void setClickForView() {
        // Every clickable view routes to onViewClicked, which tells them apart by id; the banners
        // and mRvGoods get their click handling elsewhere.
        mRlGroupCustom.setOnClickListener(this::onViewClicked);
        mRlCustomStore.setOnClickListener(this::onViewClicked);
        mRlGoods.setOnClickListener(this::onViewClicked);
        mRlCooperation.setOnClickListener(this::onViewClicked);
        mEtSearchInput.setOnClickListener(this::onViewClicked);
        mTvBusinessSuit.setOnClickListener(this::onViewClicked);
        mTvChineseSuit.setOnClickListener(this::onViewClicked);
        mTvShirt.setOnClickListener(this::onViewClicked);
        mTvWeddingDress.setOnClickListener(this::onViewClicked);
        mTvChineseDress.setOnClickListener(this::onViewClicked);
        mTvLocation.setOnClickListener(this::onViewClicked);
        mTvMessage.setOnClickListener(this::onViewClicked);
    }


}
