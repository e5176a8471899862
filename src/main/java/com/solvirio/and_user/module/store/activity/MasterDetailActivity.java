/*
 * Shows one master's detail screen. start() packs a master id and store id into the intent, and
 * initData reads them back, builds the evaluation list and asks the presenter for the details and
 * the first page of evaluations. showDetails fills the header and keeps both the received bean and
 * a MasterBean copy of selected fields; every click is ignored until it has run. showEvaluateList
 * fills the RecyclerView page by page through load-more. Clicks open image previews, a call dialog
 * gated by the CALL_PHONE permission, or the appointment screen with one of two reservation types,
 * and an OK result from that screen closes this one.
 */
package com.solvirio.and_user.module.store.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.diy.MasterEvaluateBinder;

import com.solvirio.and_user.bean.AppointTimeBean;
import com.solvirio.and_user.bean.MasterBean;
import com.solvirio.and_user.bean.MasterDetailsBean;
import com.solvirio.and_user.bean.MasterEvaluateListBean;
import com.solvirio.and_user.module.goods.activity.AppointInfoActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.activity.result.contract.ActivityResultContracts;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import image.ImageLoader;

import com.allavex.common.dialog.DialogHelper;

import preview.ImagePreviewHelper;

import app.presenter.MasterDetailPresenter;

import result.ActivityResult2;

import java.util.List;

import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

/**
 * 技师详情
 */
public class MasterDetailActivity  extends BaseActivity<MasterDetailPresenter> {

    public ImageView zhengmianImageView;

    public TextView storeNameView;

    public TextView addressView;

    public TextView phoneView;

    public TextView introView;

    public RecyclerView evaluateList;

    public Button appointButton;

    public TextView businessImageView;

    public SmartRefreshLayout refreshLayout;

    public Button subscribedButton;

    public Button appointByPhoneButton;

    /* 评价适配器 */
    public MasterEvaluateBinder evaluateAdapter;
    public Items evaluateItems;
    public LwAdapter evaluateListAdapter;


    /**
     * Null until showDetails runs; onViewClicked returns early while it is null, which also keeps
     * the appointment branches from reading masterBean before it is built.
     */
    public MasterDetailsBean detailsBean;
    /**
     * Built in showDetails from six fields of the detail bean and handed to AppointInfoActivity
     * together with an AppointTimeBean.
     */
    public MasterBean masterBean;
    public String masterId;
    public String storeId;

    /**
     * The extra keys must match the ones initData reads; storeId is not used for loading, only
     * copied into the AppointTimeBean on appointment clicks.
     */
    public static void start(Context context, String masterId, String storeId) {
        Intent intent = new Intent(context, MasterDetailActivity.class);
        intent.putExtra("masterId", masterId);
        intent.putExtra("storeId", storeId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // findViews must run before bindClickListeners, which dereferences each view field and
        // would throw on a null one.
        findViews();
        bindClickListeners();
        super.initView(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_master_detail;
    }

    @Override
    public MasterDetailPresenter newP() {
        return new MasterDetailPresenter();
    }

    @Override
    public void initData() {
        masterId = getIntent().getStringExtra("masterId");
        storeId = getIntent().getStringExtra("storeId");
        // The adapter and Items list are built before any load is requested, so showEvaluateList
        // has a list to clear or append to.
        initEvaluateList();
        getP().loadDetail(masterId);
        // Page mode 1 asks for the first page, which showEvaluateList treats as a replacement of
        // the list.
        getP().loadPage(1, masterId);
    }


    public final void initEvaluateList() {
        evaluateAdapter = new MasterEvaluateBinder();
        evaluateItems = new Items();
        evaluateListAdapter = new LwAdapter(evaluateItems);
        evaluateListAdapter.register(MasterEvaluateListBean.class, evaluateAdapter);
        evaluateList.setAdapter(evaluateListAdapter);
        evaluateList.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is off, so later pages come only through load-more, and load-more stays
        // off while the list does not fill the screen.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
    }


    /**
     * Every load-more passes mode 2, so the presenter asks for the page after the last one loaded,
     * which showEvaluateList appends rather than replacing the list.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        getP().loadPage(2, masterId);
    }

    public void showDetails(MasterDetailsBean bean) {
        detailsBean = bean;
        // A new MasterBean is made on each call, replacing any earlier one, and only the fields
        // the appointment screen receives are copied.
        masterBean = new MasterBean();
        masterBean.setPhysicistId(bean.getPhysicistId());
        masterBean.setReservationNumber(bean.getReservationNumber());
        masterBean.setStoreZhengmianImg(bean.getStoreZhengmianImg());
        masterBean.setStoreZhuyingYewu(bean.getStoreZhuyingYewu());
        masterBean.setStoreName(bean.getStoreName());
        masterBean.setStoreIsSubscribe(bean.getStoreIsSubscribe());
        ImageLoader.getInstance().load(this, zhengmianImageView, bean.getStoreZhengmianImg());
        storeNameView.setText(bean.getStoreName());
        addressView.setText("所在地：" + bean.getAddressInfo());
        introView.setText("个人介绍：" + bean.getStoreZhuyingYewu());
        phoneView.setText(bean.getStoreEmpInfoPhone());
        // A subscribe flag of exactly "1" hides both appointment buttons and shows the subscribed
        // one. Any other value, null included, shows the two appointment buttons and hides the
        // subscribed one, since TextUtils.equals accepts null.
        appointButton.setVisibility(TextUtils.equals(bean.getStoreIsSubscribe(), "1") ? View.GONE : View.VISIBLE);
        appointByPhoneButton.setVisibility(TextUtils.equals(bean.getStoreIsSubscribe(), "1") ? View.GONE : View.VISIBLE);
        subscribedButton.setVisibility(TextUtils.equals(bean.getStoreIsSubscribe(), "1") ? View.VISIBLE : View.GONE);
    }

    /**
     * Page 1 replaces the list and later pages append to it. refreshLayout.finishLoadMore() runs
     * first on every response, including empty ones.
     */
    public void showEvaluateList(int page, List<MasterEvaluateListBean> beans) {
        refreshLayout.finishLoadMore();
        if (page == 1) {
            evaluateItems.clear();
        }
        if (null != beans && !beans.isEmpty()) {
            // A page shorter than 10 reaches setEnableLoadMore(false), and so does a null or empty
            // page. Only a page of 10 or more skips it.
            if (beans.size() < 10) {
                refreshLayout.setEnableLoadMore(false);
            }
            // Example: a first page of 10 clears the list and shows 10 items with load-more left
            // on; a following page of 4 appends to make 14 and turns load-more off.
            evaluateItems.addAll(beans);
            evaluateListAdapter.notifyDataSetChanged();
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void bindClickListeners() {
        phoneView.setOnClickListener(this::onViewClicked);
        businessImageView.setOnClickListener(this::onViewClicked);
        appointButton.setOnClickListener(this::onViewClicked);
        appointByPhoneButton.setOnClickListener(this::onViewClicked);
        zhengmianImageView.setOnClickListener(this::onViewClicked);
    }

    @SuppressLint("MissingPermission")
    public void onViewClicked(View view) {
        if (null == detailsBean) {
            return;
        }
        switch (view.getId()) {
            // iv_store_image previews the front image and tv_upgrade previews the business image,
            // both taken from the detail bean.
            case R.id.iv_store_image:
                ImagePreviewHelper.show(this, view, detailsBean.getStoreZhengmianImg());
                break;
            case R.id.tv_upgrade:
                ImagePreviewHelper.show(this, view, detailsBean.getStoreBusinessImg());
                break;
            case R.id.tv_phone: {
                // The permission launcher is registered under the key CALL_PHONE at click time.
                // The permission is requested only after the user confirms the dialog, and the
                // grant result goes to onCallPermissionResult.
                ActivityResultRegistry registry = this.getActivityResultRegistry();
                ActivityResultLauncher<String> request = registry.register("CALL_PHONE",
                        new ActivityResultContracts.RequestPermission(),
                        this::onCallPermissionResult);
                DialogHelper.getCallPhoneDialog(detailsBean.getStoreEmpInfoPhone())
                        .setOnConfirmListener(() -> requestCallPermission(request))
                        .show(this);
            }
            break;
            case R.id.btn_appoint: {
                AppointTimeBean bean = new AppointTimeBean();
                bean.setStoreId(storeId);
                // Type 0 is used for btn_appoint and type 1 for btn_appoint_phone; otherwise the
                // two beans carry the same store id and physicist id.
                bean.setReservationType(0);
                bean.setPhysicistId(masterBean.getPhysicistId());
                // launch returns a result stream, and subscribing to it is what routes the other
                // screen's result to onAppointResult.
                AppointInfoActivity.launch(this, masterBean, bean).subscribe(this::onAppointResult);
            }
            break;
            case R.id.btn_appoint_phone: {
                AppointTimeBean bean = new AppointTimeBean();
                bean.setReservationType(1);
                bean.setStoreId(storeId);
                bean.setPhysicistId(masterBean.getPhysicistId());
                AppointInfoActivity.launch(this, masterBean, bean).subscribe(this::onAppointByPhoneResult);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Only asks the given launcher for CALL_PHONE, so which callback fires depends on how that
     * launcher was registered.
     */
    public static void requestCallPermission(ActivityResultLauncher<String> request) {
        request.launch(Manifest.permission.CALL_PHONE);
    }

    private void onCallPermissionResult(Boolean success) {
        // Dials only when the permission was granted; a denial does nothing. detailsBean is set by
        // this point because the call flow starts in onViewClicked, which returns while it is
        // null.
        if (success) {
            PhoneUtils.call(detailsBean.getStoreEmpInfoPhone());
        }
    }

    private void onAppointResult(ActivityResult2 result) throws Exception {
        // Only RESULT_OK closes this screen; any other code leaves the user on the detail view.
        if (result.getResultCode() == Activity.RESULT_OK) {
            finish();
        }
    }

    private void onAppointByPhoneResult(ActivityResult2 result) throws Exception {
        // Same handling as onAppointResult, kept as a separate subscriber for the phone
        // appointment.
        if (result.getResultCode() == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * tv_upgrade is held as a TextView even though its click opens an image preview.
     */
    public final void findViews() {
        appointButton = (Button) findViewById(R.id.btn_appoint);
        subscribedButton = (Button) findViewById(R.id.btn_subscribed);
        appointByPhoneButton = (Button) findViewById(R.id.btn_appoint_phone);
        addressView = (TextView) findViewById(R.id.tv_master_address);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        View activityTitle = findViewById(R.id.tv_activity_title);
        zhengmianImageView = (ImageView) findViewById(R.id.iv_store_image);
        businessImageView = (TextView) findViewById(R.id.tv_upgrade);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        TextView phone = (TextView) findViewById(R.id.tv_phone_label);
        TextView appoint = (TextView) findViewById(R.id.tv_appoint_label);
        storeNameView = (TextView) findViewById(R.id.tv_master_name);
        evaluateList = (RecyclerView) findViewById(R.id.rv_evaluate);
        introView = (TextView) findViewById(R.id.tv_master_intro);
    }
}
