/*
 * Store detail screen: initData asks the presenter for the store details, vouchers and in-store
 * masters, and pull-to-refresh repeats all three. Public methods such as bindStoreDetails,
 * onGetMeasureMasterInStoreSucc and onRequestFinished take the results and fill the views.
 * bindStoreDetails stores storeInfo, which the click handlers, the follow labels and appointment
 * booking read afterwards, then rebuilds the category tabs, which loads the first goods page.
 * Goods paging runs through the presenter's adapter, passing 1 for a fresh load and 2 for
 * load-more. The two bottom buttons swap roles depending on whether the store's customized flag is
 * 0 or 1.
 */
package com.solvirio.and_user.module.store.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.WebviewActivity;
import com.solvirio.and_user.bean.AppointTimeBean;
import com.solvirio.and_user.bean.GoodsBean;
import com.solvirio.and_user.bean.LoadEndBean;
import com.solvirio.and_user.bean.MasterBean;
import com.solvirio.and_user.bean.MeasureMasterListBean;
import com.solvirio.and_user.bean.StoreDetailsBean;
import com.solvirio.and_user.module.goods.activity.AppointTimeActivity;
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity;
import com.solvirio.and_user.module.shop.activity.BuyVoucherActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.tabs.TabLayout;
import com.allavex.common.base.BaseActivity;
import com.allavex.ui.banner.Banner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.allavex.gmaplib.MapNaviUtils;

import session.UserSession;

import java.util.ArrayList;
import java.util.List;

import com.allavex.common.dialog.DialogHelper;

import ha.EmptyStateData;

import app.coupon.dialog.CouponListDialog;

import com.solvirio.and_user.widget.banner.BannerImageLoader;

import app.presenter.CustomStoreDetailPresenter;

import app.goods.binder.GoodsItem;

import app.user.binder.MeasureMasterBinder;

import com.allavex.recyclerview.decoration.GridSpaceDecoration;
import com.allavex.recyclerview.decoration.LinearSpaceDecoration;

import com.allavex.recyclerview.adapter.extension.LwViewHolder;

import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

/**
 * 定制店铺详情
 */
public class CustomStoreDetailActivity extends BaseActivity<CustomStoreDetailPresenter> {

    public TextView storeNameView;     // 店铺名称
    public TextView addressView;       // 地址
    public RatingBar ratingBar;
    public TextView salesView;         // 销量
    public TextView mainBusinessView;  // 主营业务
    public TextView couponView;        // 优惠券
    public LinearLayout couponLayout;   // 优惠券布局
    public LinearLayout noticeLayout;
    public LinearLayout measureLayout; // 量体师布局
    public RecyclerView masterRecycler; // 量体师
    public RecyclerView goodsRecycler;  // 货物列表
    public TextView noticeView;
    public TextView followView;       // 关注店铺
    public SmartRefreshLayout refreshLayout;

    public ImageView callIcon;    // 拨打电话
    public Button followButton; // 关注店铺
    public Banner banner;         // 图片

    public GoodsItem goodsAdapter;
    public MeasureMasterBinder itemAdapter;
    public Items dataSource;
    public LwAdapter adapter;


    public TabLayout tabLayout;
    public String storeId;

    public boolean followed; // 是否关注

    /**
     * Stays null until bindStoreDetails runs, which is why several click branches check it first.
     */
    public StoreDetailsBean.StoreInfoBean storeInfo;
    public List<StoreDetailsBean.StoreGoodsCateBean> mTypeList;
    public List<StoreDetailsBean.CouponVOListBean> couponList;

    /**
     * Kept alongside the adapter's items so the full list can be handed to
     * AllMeasureMasterActivity; it starts empty rather than null.
     */
    public List<MeasureMasterListBean> masterList = new ArrayList<>();

    /**
     * Parallel to the tabs: entry i is the category id for tab i, and null stands for the
     * unfiltered "全部" tab.
     */
    public ArrayList<String> categoryIds;
    /**
     * Passed as the category filter to every goods request; null means no filter.
     */
    public String currentCategoryId = null;

    public double storeLatitude;
    public double storeLongitude;

    /**
     * The goods list's layout height from the XML, captured once so loadGoods can restore it after
     * onRequestFinished has shrunk the list to 120dp.
     */
    private int goodsListHeight;

    /**
     * 启动活动
     */
    public static void start(Activity activity, String storeId) {
        Intent intent = new Intent(activity, CustomStoreDetailActivity.class);
        intent.putExtra("storeId", storeId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_detail1;
    }

    public final MasterBean buildMasterBean() {
        MasterBean masterBean = new MasterBean();
        masterBean.setStoreName(storeInfo.getStoreName());
        masterBean.setStoreZhengmianImg(storeInfo.getStoreZhengmianImg());
        masterBean.setPhysicistId(storeInfo.getStoreId());
        masterBean.setStoreIsSubscribe("0");
        masterBean.setReservationNumber(storeInfo.getReservationNumber());
        masterBean.setStoreStaff(true);
        return masterBean;

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        bindClickListeners();
        storeId = getIntent().getStringExtra("storeId");
        goodsRecycler.setNestedScrollingEnabled(false);
        masterRecycler.setNestedScrollingEnabled(false);
        // Read before any request runs, so it holds the layout value rather than a height that was
        // changed later.
        goodsListHeight = goodsRecycler.getLayoutParams().height;
        itemAdapter = new MeasureMasterBinder(R.layout.item_measure_master2);
        dataSource = new Items();
        adapter = new LwAdapter(dataSource);
        adapter.register(MeasureMasterListBean.class, itemAdapter);
        masterRecycler.setAdapter(adapter);
        masterRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        masterRecycler.addItemDecoration(new LinearSpaceDecoration(SizeUtils.dp2px(10f)));
        // Stays hidden until onGetMeasureMasterInStoreSucc receives a non-empty list.
        measureLayout.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {
        itemAdapter.setOnItemClickListener((holder, item) -> onMasterClick(holder, item));
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
    }

    @Override
    public void initData() {
        // All three requests are issued together, and nothing here orders their results; a refresh
        // calls this method again.
        getP().loadStoreDetail(storeId);
        getP().loadVouchers(storeId);
        getP().getMeasureMasterInStore(storeId);
    }

    /**
     * The store's masters; the section shows only when it has any.
     */
    public void onGetMeasureMasterInStoreSucc(List<MeasureMasterListBean> masters) {
        // Both the list passed to AllMeasureMasterActivity and the adapter's items are replaced,
        // not appended, so repeated refreshes don't duplicate masters; masters must be non-null.
        masterList.clear();
        masterList.addAll(masters);
        dataSource.clear();
        dataSource.addAll(masters);
        adapter.notifyDataSetChanged();
        measureLayout.setVisibility(masters.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 点击
     */
    public void onViewClicked(View view) {
        int i = view.getId();
        // The call icon works without login because the || short-circuits; every other id runs
        // only when UserSession.checkLogin() returns true.
        if (i == R.id.img_call || UserSession.checkLogin()) {
            switch (i) {
                // 拨打电话
                case R.id.img_call: {
                    if (storeInfo == null) {
                        break;
                    }
                    // A launcher is registered on each tap, and it is launched only when the
                    // dialog's confirm is pressed; the result callback places the call only if the
                    // permission was granted.
                    ActivityResultLauncher<String> launcher =
                            getActivityResultRegistry()
                                    .register("CALL_PHONE",
                                            new ActivityResultContracts.RequestPermission(),
                                            granted -> onCallPermissionResult(granted));
                    DialogHelper.getCallPhoneDialog(storeInfo.getFuzerenPhone())
                            .setOnConfirmListener(() -> requestCallPermission(launcher))
                            .show(this);
                    break;
                }
                // 优惠券
                case R.id.coupon_layout: {
                    CouponListDialog.newInstance(couponList)
                            .setListener((couponId, conditionPrice, amountPrice) -> receiveCoupon(couponId, conditionPrice, amountPrice))
                            .show(getSupportFragmentManager(), "CouponListDialog");
                    break;
                }
                case R.id.notice_layout: {
                    BuyVoucherActivity.start(this, storeId).subscribe();
                    break;
                }
                // 量体师列表
                case R.id.measure_layout: {
                    // Hands over the masters loaded so far; the layout that triggers this is
                    // visible only once that list is non-empty.
                    AllMeasureMasterActivity.start(this, masterList, storeInfo);
                    break;
                }
                // 地图导航
                case R.id.tv_address: {
                    // Uses the coordinates stored at the end of bindStoreDetails; before that both
                    // are 0.0.
                    MapNaviUtils.openMapNavigate(this, storeLatitude, storeLongitude, addressView.getText().toString());
                    break;
                }
                // 非定制店铺：关注店铺；定制店铺：预约量体
                case R.id.follow_store_1: {
                    if (storeInfo == null) {
                        break;
                    }
                    // Flag 0 makes this button the follow toggle, and any other value makes it a
                    // booking button. For example, with flag 1 this opens appointment booking
                    // while follow_store_2 handles following.
                    if (storeInfo.getStoreIsCustomizedGoods() == 0) {
                        if (followed) {
                            // The presenter is only asked to change the state here; followed
                            // itself is updated by showFollowed or showUnfollowed.
                            getP().unfollow(storeId);
                        } else {
                            getP().follow(storeId);
                        }
                        break;
                    }
                    openAppointTime(storeInfo);
                    break;
                }
                // 定制店铺：关注店铺；非定制店铺：客服
                case R.id.follow_store_2: {
                    if (storeInfo == null) {
                        break;
                    }
                    // The mirror of follow_store_1: flag 1 toggles follow, and any other value
                    // opens customer service with the store name.
                    if (storeInfo.getStoreIsCustomizedGoods() == 1) {
                        if (followed) {
                            getP().unfollow(storeId);
                        } else {
                            getP().follow(storeId);
                        }
                        break;
                    }
                    WebviewActivity.startCustomerService(this, storeInfo.getStoreName());
                    break;
                }
                default:
                    break;
            }
        }

    }

    private void receiveCoupon(String couponId, double conditionPrice, double amountPrice) {
        getP().receiveCoupon(couponId, conditionPrice, amountPrice);
    }


    /**
     * Runs after the permission dialog; storeInfo was non-null when the call dialog was opened, so
     * the phone number can be read again.
     */
    private void onCallPermissionResult(Boolean granted) {
        if (granted) {
            PhoneUtils.call(storeInfo.getFuzerenPhone());
        }
    }

    public static void requestCallPermission(ActivityResultLauncher<String> launcher) {
        launcher.launch(Manifest.permission.CALL_PHONE);
    }

    @Override
    public CustomStoreDetailPresenter newP() {
        return new CustomStoreDetailPresenter();
    }

    /**
     * Every fresh load re-enables load-more and restores the list height, undoing what
     * onRequestFinished did for an empty result, then requests page 1 with the current filter.
     */
    public final void loadGoods() {
        refreshLayout.setEnableLoadMore(true);
        goodsRecycler.getLayoutParams().height = goodsListHeight;
        goodsRecycler.requestLayout();
        getP().loadGoods(storeId, 1, currentCategoryId );
    }

    /**
     * Rebuilds the tabs and categoryIds in step and reloads goods; it runs on every
     * bindStoreDetails, so each refresh passes through here.
     */
    public void setupCategories() {
        // 类型TAB布局
        tabLayout.removeAllTabs();
        categoryIds = new ArrayList<>();
        // With no categories a single blank tab is shown, paired with the id " " instead of null;
        // the first load still uses null because currentCategoryId is reset below.
        if (mTypeList == null || mTypeList.size() == 0) {
            tabLayout.addTab(tabLayout.newTab().setText(" "));
            categoryIds.add(" ");
        } else {
            // "全部" sits at index 0 with a null id, so real categories start at index 1; for
            // example, tab 2 maps to the second category.
            tabLayout.addTab(tabLayout.newTab().setText("全部"));
            categoryIds.add(null);
            for (StoreDetailsBean.StoreGoodsCateBean typeBean : mTypeList) {
                categoryIds.add(typeBean.getGoodsCategoryId());
                tabLayout.addTab(tabLayout.newTab().setText(typeBean.getGoodsCategoryName()));
            }
        }
        // The rebuilt tabs select the first tab, so the filter starts over.
        currentCategoryId = null;
        loadGoods();

        // 类型TAB切换
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Guards against a tab position that has no matching category id.
                if (tab.getPosition() < categoryIds.size()) {
                    currentCategoryId = categoryIds.get(tab.getPosition());
                    loadGoods();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // goods list.
        goodsAdapter = new GoodsItem();
        int leftRight = SizeUtils.dp2px(10f);
        int topBottom = SizeUtils.dp2px(18f);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // The spacing decoration and the layout manager are attached only while the list has no
        // decoration, which means on the first call, so refreshes don't add spacing twice.
        if (goodsRecycler.getItemDecorationCount() <= 0) {
            GridSpaceDecoration decoration =
                    new GridSpaceDecoration(leftRight, leftRight, 0, topBottom, leftRight, leftRight);
            goodsRecycler.addItemDecoration(decoration);
            goodsRecycler.setLayoutManager(layoutManager);
        }

        goodsAdapter.setOnItemClickListener((holder, item) -> onGoodsClick(holder, item));

        // A LoadEndBean footer fills both columns, while goods and any position past the end of
        // the presenter's item list take one column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position >= getP().mAdapter.getItems().size()) {
                    return 1;
                }
                if (getP().mAdapter.getItems().get(position) instanceof LoadEndBean) {
                    return 2;
                }
                return 1;
            }
        });

        // The presenter's adapter is set up for this list with goodsAdapter rendering GoodsBean
        // rows; mAdapter and mItems are read from the presenter after this call.
        getP().initAdapter(goodsRecycler, goodsAdapter, GoodsBean.class);
        getP().mAdapter.setEmptyItem(new EmptyStateData("该店铺还未上传商品"));
        getP().mAdapter.notifyDataSetChanged();
    }

    /**
     * Refresh reloads details, vouchers and masters; bindStoreDetails ends the refresh animation.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        initData();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadMoreGoods();
    }


    public final void loadMoreGoods() {
        // Page argument 2 asks for the next page, unlike the 1 that loadGoods sends for a fresh
        // list.
        getP().loadGoods(storeId, 2, currentCategoryId);
    }

    /**
     * 货物点击
     */
    private void onGoodsClick(LwViewHolder holder, GoodsBean item) {
        GoodsDetailsActivity.launchFromActivity(this, item.getStoreId(), item.getGoodsId());
    }

    /**
     * 量体师点击
     */
    private void onMasterClick(LwViewHolder holder, MeasureMasterListBean item) {
        // Without a login the tap is ignored silently.
        if (!UserSession.checkLogin()) {
            return;
        }
        if (TextUtils.equals(item.getType(), "店内员工")) {
            openAppointTime(storeInfo);
        } else {
            // Unlike AllMeasureMasterActivity, this passes the store id from the Intent, not the
            // one in storeInfo.
            MasterDetailActivity.start(CustomStoreDetailActivity.this, item.getPhysicistId(), storeId);
        }
    }

    public final void bindViews() {
        storeNameView = findViewById(R.id.tv_name);
        addressView = findViewById(R.id.tv_address);
        couponLayout = findViewById(R.id.coupon_layout);
        masterRecycler = findViewById(R.id.recycler_view);
        TextView titleView = findViewById(R.id.tv_title);
        refreshLayout = findViewById(R.id.refresh_layout);
        noticeView = findViewById(R.id.tv_notice);
        salesView = findViewById(R.id.sales);
        mainBusinessView = (TextView) findViewById(R.id.tv_main_business);
        followButton = findViewById(R.id.follow_store_1);
        banner = findViewById(R.id.banner);
        ratingBar = findViewById(R.id.rating_view);
        measureLayout = findViewById(R.id.measure_layout);
        followView = findViewById(R.id.follow_store_2);
        noticeLayout = findViewById(R.id.notice_layout);
        callIcon = findViewById(R.id.img_call);
        couponView = findViewById(R.id.tv_coupon_discount);
        tabLayout = findViewById(R.id.tab_layout);
        goodsRecycler = findViewById(R.id.recycler_goods);
    }

    /**
     * 点击监听
     */
    public final void bindClickListeners() {
        callIcon.setOnClickListener(this::onViewClicked);
        couponLayout.setOnClickListener(this::onViewClicked);
        followView.setOnClickListener(this::onViewClicked);
        followButton.setOnClickListener(this::onViewClicked);
        noticeLayout.setOnClickListener(this::onViewClicked);
        measureLayout.setOnClickListener(this::onViewClicked);
        addressView.setOnClickListener(this::onViewClicked);
    }

    /**
     * The label goes to whichever button onViewClicked uses for following: follow_store_2 for
     * customized stores and follow_store_1 otherwise; storeInfo must be set.
     */
    public void showUnfollowed() {
        followed = false;
        if (storeInfo.getStoreIsCustomizedGoods() == 1) {
            followView.setText("+关注门店");
        } else {
            followButton.setText("+关注门店");
        }
    }

    /**
     * 预约时间
     */
    public void openAppointTime(StoreDetailsBean.StoreInfoBean bean) {
        AppointTimeBean appointBean = new AppointTimeBean();
        appointBean.setStoreId(bean.getStoreId());
        appointBean.setShangmeng(bean.getStoreIsShangmenLiangti() == 1);
        MasterBean info = buildMasterBean();
        AppointTimeActivity.startAppointTime(this, appointBean, info);
    }

    public void showFollowed() {
        followed = true;
        if (storeInfo.getStoreIsCustomizedGoods() == 1) {
            followView.setText("已关注");
        } else {
            followButton.setText("已关注");
        }
    }

    /**
     * The cover is put at index 0 of the given list itself. For example, images [a, b] with cover
     * c give [c, a, b], and tapping position 0 previews c. With no images and no cover, the banner
     * is never started.
     */
    public void setBanner(List<String> bannerList, String coverUrl) {
        if (bannerList == null) {
            bannerList = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(coverUrl)) {
            bannerList.add(0, coverUrl);
        }
        if (bannerList.isEmpty()) return;
        banner.setImageLoader(new BannerImageLoader());
        banner.setImages(bannerList);
        banner.setDelayTime(3000);
        banner.start();
        // A final copy for the lambda, since bannerList was reassigned above.
        List<String> finalBannerList = bannerList;
        banner.setOnBannerClickListener(position -> onBannerClick(finalBannerList, position));
    }

    private void onBannerClick(List<String> bannerList, int position) {
        getP().showImagePreview(bannerList, position, banner);
    }

    public void finishRefresh() {
        refreshLayout.finishLoadMore();
    }

    /**
     * On success, load-more is turned off. If the presenter's item list is empty, the goods list
     * shrinks to 120dp with no padding around the empty-state item, and loadGoods restores it.
     */
    public void onRequestFinished(boolean success) {
        if (success) {
            refreshLayout.setEnableLoadMore(false);
            if (getP().mItems.isEmpty()) {
                goodsRecycler.getLayoutParams().height = SizeUtils.dp2px(120f);
                goodsRecycler.requestLayout();
                goodsRecycler.setPadding(0, 0, 0, 0);
            }
        }
        refreshLayout.finishLoadMore();
    }

    public void bindStoreDetails(StoreDetailsBean data) {
        storeInfo = data.getStoreInfo();
        couponList = data.getCouponVOList();

        setBanner(data.getStoreInfo().getStoreShopImgs(),
                data.getStoreInfo().getStoreZhengmianImg());

        storeNameView.setText(data.getStoreInfo().getStoreName());
        // Only shop type 1 shows an address; other types clear it and hide the call icon and lab1,
        // so a tap on the address then navigates with empty text.
        if (data.getStoreInfo().getStoreShopType() == 1) {
            addressView.setText(data.getStoreInfo().getStoreInfoAddress());
        } else {
            addressView.setText("");
            callIcon.setVisibility(View.GONE);
            findViewById(R.id.lab1).setVisibility(View.GONE);
        }
        salesView.setText("月销" + data.getStoreInfo().getStoreMonthlySales());
        mainBusinessView.setText(data.getStoreInfo().getStoreZhuyingYewu());
        ratingBar.setRating(data.getStoreInfo().getPingfen());

        mTypeList = data.getStoreGoodsCate();

        setupCategories();


        // followed is assigned inside the condition. A customized store that is not followed gets
        // no label change, so follow_store_2 keeps its layout text.
        if ((followed = data.isIsGuanzhuStore())) {
            if (storeInfo.getStoreIsCustomizedGoods() == 1) {
                followView.setText("已关注");
            } else {
                followButton.setText("已关注");
                followView.setText("客服");
            }
        } else {
            if (storeInfo.getStoreIsCustomizedGoods() == 0) {
                followButton.setText("+关注门店");
                followView.setText("客服");
            }
        }

        // 判断优惠券
        if (couponList == null || couponList.isEmpty()) {
            couponLayout.setVisibility(View.GONE);
        } else {
            couponLayout.setVisibility(View.VISIBLE);
            couponView.setText(getP().formatCoupons(couponList));
        }
        // Both indicators are stopped, so the pull-to-refresh triggered by onRefresh ends here
        // once the details arrive.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The coordinates are stored last and are used only by the address tap.
        storeLatitude = data.getStoreInfo().getStoreAddressWeidu();
        storeLongitude = data.getStoreInfo().getStoreAddressJingdu();
    }

    public void showNotice(String reservationNumber) {
        // The notice row is only ever shown here, never hidden again, so an empty value keeps its
        // earlier state.
        if (!TextUtils.isEmpty(reservationNumber)) {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeView.setText(reservationNumber);
        }
    }

    public void onCouponReceived() {

    }
}
