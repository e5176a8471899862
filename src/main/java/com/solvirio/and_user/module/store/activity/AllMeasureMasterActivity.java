/*
 * Shows a two-column grid of measuring masters handed over through the launching Intent, and sends
 * each tap either to appointment booking at the store or to that master's detail page. start packs
 * the master list and the store info into the Intent. initData reads them back, builds the adapter
 * and wires the click listener. The store info read there is shared by the click handler,
 * openAppointTime and buildMasterBean, so all three need start to have supplied it.
 */
package com.solvirio.and_user.module.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.AppointTimeBean;
import com.solvirio.and_user.bean.MasterBean;
import com.solvirio.and_user.bean.MeasureMasterListBean;
import com.solvirio.and_user.bean.StoreDetailsBean;
import com.solvirio.and_user.module.goods.activity.AppointTimeActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.allavex.common.base.BaseActivity;
import com.allavex.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import app.user.binder.MeasureMasterBinder;
import app.presenter.AllMeasureMasterPresenter;

import com.allavex.recyclerview.decoration.GridSpaceDecoration;

import com.allavex.recyclerview.adapter.extension.LwViewHolder;

import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

/**
 * 所有量体师
 */
public class AllMeasureMasterActivity extends BaseActivity<AllMeasureMasterPresenter> {

    public RecyclerView recyclerView;

    public Items itemList;

    public LwAdapter adapter;

    public MeasureMasterBinder masterAdapter;

    public List<MeasureMasterListBean> masterList;

    public StoreDetailsBean.StoreInfoBean storeInfo;

    /**
     * 量体师列表
     */
    public static void start(Context context, List<MeasureMasterListBean> masterList, StoreDetailsBean.StoreInfoBean storeData) {
        // putParcelableArrayListExtra takes an ArrayList, so whatever List the caller holds is
        // copied into one first; a null masterList would throw in addAll.
        ArrayList<MeasureMasterListBean> list = new ArrayList<>();
        list.addAll(masterList);
        Intent intent = new Intent(context, AllMeasureMasterActivity.class);
        intent.putParcelableArrayListExtra("masterList", list);
        intent.putExtra("storeInfo", storeData);
        ActivityUtils.startActivity(intent);
    }

    /**
     * 量体师点击
     */
    private void onMasterClick(LwViewHolder holder, MeasureMasterListBean item) {
        // Masters whose type equals "店内员工" book straight at the store; any other type, null
        // included, opens the master detail page.
        if (TextUtils.equals(item.getType(), "店内员工")) {
            openAppointTime(storeInfo);
        } else {
            // The detail page receives the master's physicist id together with the store id taken
            // from the Intent's store info.
            MasterDetailActivity.start(AllMeasureMasterActivity.this, item.getPhysicistId(), storeInfo.getStoreId());
        }
    }


    @Override
    public void initData() {
        // Both extras are read back under the keys start wrote; getParcelableArrayListExtra
        // returns null if the activity was launched without them.
        masterList = getIntent().getParcelableArrayListExtra("masterList");
        storeInfo = getIntent().getParcelableExtra("storeInfo");
        masterAdapter = new MeasureMasterBinder();
        itemList = new Items(masterList);
        adapter = new LwAdapter(itemList);
        adapter.register(MeasureMasterListBean.class, masterAdapter);
        recyclerView.setAdapter(adapter);
        // Two columns per row, with the same 10dp value passed for all six spacing arguments of
        // the decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        int space = SizeUtils.dp2px(10f);
        GridSpaceDecoration decoration = new GridSpaceDecoration(space, space, space, space, space, space);
        recyclerView.addItemDecoration(decoration);
        masterAdapter.setOnItemClickListener((holder, item) -> onMasterClick(holder, item));
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // recyclerView is assigned here, before the base initialization, because initData uses it.
        bindViews();
        super.initView(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_measure_master;
    }

    /**
     * 设置为量体员信息
     */
    public final MasterBean buildMasterBean() {
        // Describes the store itself as a master: the store id fills the physicist id, the
        // subscription flag is "0" and the store-staff flag is true; storeInfo must be non-null.
        MasterBean masterBean = new MasterBean();
        masterBean.setStoreName(storeInfo.getStoreName());
        masterBean.setStoreZhengmianImg(storeInfo.getStoreZhengmianImg());
        masterBean.setPhysicistId(storeInfo.getStoreId());
        masterBean.setStoreIsSubscribe("0");
        masterBean.setReservationNumber(storeInfo.getReservationNumber());
        masterBean.setStoreStaff(true);
        return masterBean;

    }

    public final void bindViews() {
        TitleBar mTitleBar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    public AllMeasureMasterPresenter newP() {
        return new AllMeasureMasterPresenter();
    }

    /**
     * 预约时间
     */
    public void openAppointTime(StoreDetailsBean.StoreInfoBean bean) {
        AppointTimeBean appointBean = new AppointTimeBean();
        appointBean.setStoreId(bean.getStoreId());
        // The on-site flag becomes true only when the store's value is exactly 1; any other number
        // gives false.
        appointBean.setShangmeng(bean.getStoreIsShangmenLiangti() == 1);
        MasterBean info = buildMasterBean();
        AppointTimeActivity.startAppointTime(this, appointBean, info);
    }
}
