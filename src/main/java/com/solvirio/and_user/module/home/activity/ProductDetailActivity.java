/*
 * Product detail screen whose five text actions all share one click handler, onViewClicked. Only
 * the store phone action leads anywhere: it opens UserStoreAppointActivity. The screen loads no
 * data and supplies no presenter.
 */
package com.solvirio.and_user.module.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;

import ea.CardVoucherPresenter;

public class ProductDetailActivity extends BaseActivity {

    public TextView tv_gmsp;
    public TextView tv_jrdp;
    public TextView tv_dpdh;
    public TextView tv_sc;
    public TextView tv_dpjzd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    public void initData() {

    }

    /**
     * Returns null, so this screen supplies no presenter.
     */
    @Override
    public CardVoucherPresenter newP() {
        return null;
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        // Listeners are attached right after bindViews, which must run first because
        // setClickListeners dereferences every TextView field.
        setClickListeners();
        super.initView(savedInstanceState);
    }

    public final void bindViews() {
        tv_gmsp = (TextView) findViewById(R.id.tv_consult);
        tv_jrdp = (TextView) findViewById(R.id.tv_pd_enter_store);
        tv_dpdh = (TextView) findViewById(R.id.tv_pd_store_phone);
        tv_dpjzd = (TextView) findViewById(R.id.tv_pd_measure);
        tv_sc = (TextView) findViewById(R.id.tv_pd_collect);

    }

    /**
     * Checks the clicked view's id. Only tv_pd_store_phone, held in tv_dpdh, leads anywhere; taps
     * on the other four views do nothing.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_pd_store_phone) {
            ActivityUtils.startActivity(UserStoreAppointActivity.class);
        }
    }

    public final void setClickListeners() {
        tv_sc.setOnClickListener(this::onViewClicked);
        tv_dpjzd.setOnClickListener(this::onViewClicked);
        tv_jrdp.setOnClickListener(this::onViewClicked);
        tv_dpdh.setOnClickListener(this::onViewClicked);
        tv_gmsp.setOnClickListener(this::onViewClicked);
    }


}
