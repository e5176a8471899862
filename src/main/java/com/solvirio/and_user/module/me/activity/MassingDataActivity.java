/*
 * Shows a list of volume-body records in a vertical RecyclerView. initView builds one Items list
 * and hands it to an LwAdapter, which renders each VolumeBodyBean through a VolumeBodyBinder.
 * initData asks the presenter to load, and showVolumeData swaps the list contents and refreshes
 * the view. The adapter holds the same Items instance by reference, so updates must change that
 * instance rather than replace it.
 */
package com.solvirio.and_user.module.me.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.user.binder.VolumeBodyBinder;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.VolumeBodyBean;
import com.solvirio.and_user.module.me.presenter.MassingDataPresenter;
import com.allavex.common.base.BaseActivity;

import java.util.List;

import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

public class MassingDataActivity extends BaseActivity<MassingDataPresenter> {

    public RecyclerView recyclerView;

    public LwAdapter adapter;
    public Items dataItems;
    public VolumeBodyBinder volumeBinder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_massing_data;
    }

    @Override
    public void initData() {
        getP().loadData();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        super.initView(savedInstanceState);
        volumeBinder = new VolumeBodyBinder();
        dataItems = new Items();
        adapter = new LwAdapter(dataItems);
        adapter.register(VolumeBodyBean.class, volumeBinder);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public final void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public MassingDataPresenter newP() {
        return new MassingDataPresenter();
    }

    /**
     * Clears before adding, so each call replaces the rows instead of appending to them: with 3
     * rows shown and 2 beans passed, 2 rows remain. It needs initView to have run first, because
     * that is where dataItems and adapter are created.
     */
    public void showVolumeData(List<VolumeBodyBean> bodyBeans) {
        dataItems.clear();
        dataItems.addAll(bodyBeans);
        adapter.notifyDataSetChanged();
    }
}
