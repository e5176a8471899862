package com.solvirio.and_user.module.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;
import com.allavex.ui.view.TitleBar;

import ea.CardVoucherPresenter;

/**
 * Detail screen whose only navigation is the tv_dpdh click that opens UserStoreAppointActivity.
 */
public class ProductDetailActivity extends BaseActivity {

    public TextView tv_gmsp;
    public TextView tv_jrdp;
    public TextView tv_dpdh;
    public TextView tv_sc;
    public TextView tv_dpjzd;

    @Override
    public int getLayoutId() {
        return 2131493213;
    }

    @Override
    public void initData() {

    }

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
        // Must come after bindViews, because it dereferences the five TextView fields that
        // bindViews assigns.
        setClickListeners();
        super.initView(savedInstanceState);
    }

    public final void bindViews() {
        TextView tvStoreName = (TextView) findViewById(2131297424);
        TextView tvPrice = (TextView) findViewById(2131297370);
        findViewById(2131297552);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
        RatingBar rbScore = (RatingBar) findViewById(2131296986);
        tv_gmsp = (TextView) findViewById(2131297463);
        tv_jrdp = (TextView) findViewById(2131297467);
        TextView tvPingjia = (TextView) findViewById(2131297323);
        tv_dpdh = (TextView) findViewById(2131297350);
        TextView tv_gmagainspxq = (TextView) findViewById(2131297423);
        RelativeLayout tv_gmsprl = (RelativeLayout) findViewById(2131296646);
        TextView tvGoodsRenqi = (TextView) findViewById(2131297455);
        TextView tvImage = (TextView) findViewById(2131297480);
        tv_dpjzd = (TextView) findViewById(2131297271);
        tv_sc = (TextView) findViewById(2131297227);

    }

    public void onViewClicked(View view) {
        // This id must stay the same as the one tv_dpdh is bound with. Clicks on the other four
        // registered views match nothing and do nothing.
        if (view.getId() == 2131297350) {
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
