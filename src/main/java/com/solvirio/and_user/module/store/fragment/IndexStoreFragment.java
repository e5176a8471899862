/*
 * Drives the store home page, which has a banner, a sort selector and a store list with
 * pull-to-refresh and load-more. Requests go through IndexStorePresenter, which calls back
 * onGetBannerSucc and onGetStoreListSucc. getIndexStoreList(orderBy, loadModel) uses loadModel 1
 * to replace the list and 2 to append to it, and mOrderBy carries the current sort key into every
 * request. Choosing a city saves it through UserStatusManager and posts CityChangeEvent. This
 * fragment subscribes to that event and reloads page 1, and it re-reads the saved city into the
 * district label on each resume.
 */
package com.solvirio.and_user.module.store.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.BannerBean;
import com.solvirio.and_user.bean.StoreBean;
import session.UserSession;
import com.solvirio.and_user.event.CityChangeEvent;
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity;
import com.solvirio.and_user.module.goods.activity.SearchActivity;
import com.solvirio.and_user.module.home.activity.UserAllProductsActivity;
import com.solvirio.and_user.module.message.MessageActivity;
import com.solvirio.and_user.module.store.activity.CustomStoreDetailActivity;
import com.solvirio.and_user.module.store.activity.PromotionsActivity;
import com.solvirio.and_user.module.store.binder.StoreBinder;
import com.solvirio.and_user.module.store.presenter.IndexStorePresenter;
import com.solvirio.and_user.widget.banner.MyBannerLoader;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.ActivityUtils;
import com.lljjcoder.style.citylist.CityListSelectActivity;
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.allavex.common.base.BaseFragment;
import com.allavex.gmaplib.MyMapLocationHelper;
import com.allavex.gmaplib.listener.OnLocationListener;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;
import com.allavex.rxbus.RxBus;
import com.allavex.ui.banner.Banner;
import com.allavex.util.forresult.SimpleForResult;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 首页，店铺
 */

@Deprecated
public class IndexStoreFragment extends BaseFragment<IndexStorePresenter> {
    //排序规则： juli ：距离；pingfen：评分；xiaoliang：销量
    private String mOrderBy = "pingfen";
    private SmartRefreshLayout mSmartRefreshLayout;
    private TextView mTvLocation;
    private TextView mTvDistrict;
    private TextView mTvMessage;
    private Banner mBanner;
    private RecyclerView mRvStoreList;
    private RadioGroup mRgSortType;
    private TextView mTvSearchInput;
    /**
     * This is the adapter's backing list. onGetStoreListSucc clears and fills it in place and then
     * notifies mAdapter, so it must stay the same instance the adapter was built with.
     */
    private Items mItems;
    private LwAdapter mAdapter;

    //列表绑定器
    private StoreBinder mStoreBinder;


    @Override
    public void initView(Bundle savedInstanceState) {
        // findView must run first, because every later step here uses the views it assigns.
        findView();
        setClickForView();
        mTvLocation.setVisibility(View.GONE);
        mStoreBinder = new StoreBinder();
        mItems = new Items();
        mAdapter = new LwAdapter(mItems);
        // Every StoreBean placed in mItems is rendered by mStoreBinder, which initEvent also uses
        // for click handling.
        mAdapter.register(StoreBean.class, mStoreBinder);

        mRvStoreList.setLayoutManager(new LinearLayoutManager(hostActivity));
        mRvStoreList.setAdapter(mAdapter);

        // Load-more is not triggered while the list is shorter than the screen.
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        // Requests the first page with the default "pingfen" order. loadModel 1 makes
        // onGetStoreListSucc clear the list before adding results.
        onRefresh();
    }

    @Override
    public void initData() {
        // Only the banner is requested here, because the store list was already requested at the
        // end of initView.
        getP().getIndexBinner();
    }

    @Override
    public void initEvent() {
        // Each radio button sets its sort key and reloads from page 1. A checked ID not matched by
        // any case changes nothing.
        mRgSortType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_closest:
                    //最近
                    mOrderBy = "juli";
                    onRefresh();
                    break;
                case R.id.rb_highest_sales:
                    //最高销量
                    mOrderBy = "xiaoliang";
                    onRefresh();
                    break;
                case R.id.rb_sort:
                    //排序
                    mOrderBy = "pingfen";
                    onRefresh();
                    break;
            }
        });

        // Pull-to-refresh reloads both the banner and the first page of stores.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getP().getIndexBinner();
            onRefresh();
        });

        // Uses loadModel 2 with the current sort key, so the results are appended to the list.
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> getP().getIndexStoreList(mOrderBy, 2));

        mStoreBinder.setOnChildClickListener(R.id.content, (LwViewHolder holder, View view, StoreBean bean) ->
                CustomStoreDetailActivity.toStoreDetailsActivity(hostActivity, bean.getStoreId()));

        mTvMessage.setOnClickListener(v -> {
            // The message screen opens only when this check returns true.
            if (UserStatusManager.isLoginOrToLogin()) {
                ActivityUtils.startActivity(MessageActivity.class);
            }
        });

        // CityChangeEvent is posted by openSelectCity and possibly elsewhere. Each event reloads
        // page 1 with the current order.
        RxBus.getInstance().register(this)
                .ofType(CityChangeEvent.class)
                .subscribe(event -> onRefresh());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The label is reset on every resume from the saved selected city, so a city chosen in the
        // picker shows up here after returning.
        mTvDistrict.setText(UserStatusManager.getSelectCity());
    }

    private void onRefresh() {
        getP().getIndexStoreList(mOrderBy, 1);
    }

    /**
     * On a location fix, the listener shows the district and saves the city, province, address,
     * longitude and latitude. A failure is ignored.
     */
    private void initLocation() {

        MyMapLocationHelper mapLocation = new MyMapLocationHelper(hostActivity);
        mapLocation.addMapLocationListener(new OnLocationListener() {
            @Override
            public void onLocationSucc(AMapLocation aMapLocation) {
                mTvDistrict.setText(aMapLocation.getDistrict());
                UserStatusManager.saveLocationCity(aMapLocation.getCity());
                UserStatusManager.saveLocationProvince(aMapLocation.getProvince());
                UserStatusManager.saveLocationArea(aMapLocation.getAddress());
                UserStatusManager.saveLng(aMapLocation.getLongitude());
                UserStatusManager.saveLat(aMapLocation.getLatitude());
            }

            @Override
            public void onLocationFailure(int code, String msg) {

            }
        },true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    public IndexStorePresenter newP() {

        return new IndexStorePresenter();
    }

    /**
     * Dispatches on the view ID. Both IDs are wired to this method in setClickForView, and any
     * other view does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_search_input:
                //搜索框
                SearchActivity.toSearchStore(hostActivity);
                break;
            case R.id.tv_district:
                //城市选择
                openSelectCity();
                break;
        }
    }

    private void openSelectCity() {
        // The hot-city list comes from resources and is passed to the picker together with the
        // currently selected city.
        String[] hotCitys = getResources().getStringArray(R.array.user_hot_citys);
        //当前选择的城市
        String city = UserStatusManager.getSelectCity();
        Intent intent = CityListSelectActivity.getHotCityIntent(hostActivity, city, hotCitys);


        SimpleForResult simple = new SimpleForResult(this);
        // SimpleForResult launches the picker and emits its result. Only RESULT_OK is handled, so
        // cancelling leaves the city unchanged.
        simple.startForResult(intent).subscribe(resultInfo -> {
            if (resultInfo.getResultCode() == Activity.RESULT_OK) {
                Bundle b = resultInfo.getData().getExtras();
                // The picker returns its choice as a CityInfoBean parcelable under the key
                // "cityinfo".
                CityInfoBean value = b.getParcelable("cityinfo");
                mTvLocation.setText(value.getName());

                // Saving the city before posting the event matters, because the subscriber
                // registered in initEvent reloads right away and should see the new value.
                UserStatusManager.saveSelectCity(value.getName());
                RxBus.getInstance().post(new CityChangeEvent());
            }
        });
    }

    /**
     * 跳转 全部商品
     */
    private void gotoAllProducts() {
        ActivityUtils.startActivity(UserAllProductsActivity.class);
    }

    /**
     * Sets up the banner in this order: image loader, image paths, auto-play, then the click
     * listener.
     */
    public void onGetBannerSucc(List<BannerBean> results) {
        mBanner.setBannerLoader(new MyBannerLoader());
        mBanner.loadImagePaths(results);
        //启动自动轮播
        mBanner.startAutoPlay();
        //轮播图点击监听
        mBanner.setOnBannerClickListener(position -> {
            // The click position indexes straight into results, so banner slides must stay in list
            // order.
            BannerBean bean = results.get(position);
            // For type 1, link is used as the goods ID together with storeId. For type 3, link is
            // the store ID. For type 4, link goes to the promotions page. Any other type ignores
            // the click.
            switch (bean.getType()) {
                case 1:
                    //商品详情
                    GoodsDetailsActivity.toGoodsDetailsActivity(hostActivity, bean.getStoreId(), bean.getLink());
                    break;
                case 3:
                    //店铺
                    CustomStoreDetailActivity.toStoreDetailsActivity(hostActivity, bean.getLink());
                    break;
                case 4:
                    //活动页
                    PromotionsActivity.Companion.toPromotionsActivity(requireContext(),
                        bean.getLink());
                    break;
            }
        });
    }

    /**
     * For example, a refresh (loadModel 1) returning 10 stores leaves 10 items. A following
     * load-more (loadModel 2) returning 10 more leaves 20. Both indicators are finished because
     * the same callback serves refresh and load-more.
     */
    public void onGetStoreListSucc(List<StoreBean> response, int loadModel) {
        if (loadModel == 1) {
            mItems.clear();
        }
        mItems.addAll(response);
        // Checks for null before touching views, since this callback may run when initView has not
        // assigned them.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    //view
    private void findView() {
        mSmartRefreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);
        mTvLocation = mRootView.findViewById(R.id.tv_location);
        mTvDistrict = mRootView.findViewById(R.id.tv_district);
        mTvMessage = mRootView.findViewById(R.id.tv_message);
        mBanner = mRootView.findViewById(R.id.banner);
        mRvStoreList = mRootView.findViewById(R.id.rv_store_list);
        mRgSortType = mRootView.findViewById(R.id.rg_sort_type);
        mTvSearchInput = mRootView.findViewById(R.id.et_search_input);
    }

    private void setClickForView() {
        // The district label and the search box both go through onViewClicked(View), which
        // dispatches on their IDs.
        mTvDistrict.setOnClickListener(this::onViewClicked);
        mTvSearchInput.setOnClickListener(this::onViewClicked);
    }

    public void onViewClicked() {
    }

}
