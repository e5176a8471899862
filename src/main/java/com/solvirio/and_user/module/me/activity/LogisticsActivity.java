/*
 * Shows shipping progress for one order. initData loads the order from the ORDER_ID extra, and
 * showOrderDetails fills the address and goods image. If the order has a tracking code, it
 * requests the logistics data; otherwise it shows a toast. showLogistics sets the status text, the
 * company/code line and the copyable code, then hands the trace list to showTraces for the
 * RecyclerView. The copy button works only after showLogistics has stored a non-empty
 * logisticCode.
 */
package com.solvirio.and_user.module.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

import app.coroutine.ClipboardUtils;

import app.user.binder.LogisticsTraceBinder;

import com.solvirio.and_user.bean.LogisticsBean;
import com.solvirio.and_user.bean.OrderDetailsBean;
import com.solvirio.and_user.module.me.presenter.LogisticsPresenter;
import com.blankj.utilcode.util.ToastUtils;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;
import com.allavex.ui.view.TitleBar;

import image.ImageLoader;

import java.util.List;

public class LogisticsActivity extends BaseActivity<LogisticsPresenter> {

    public static String EXTRA_ORDER_ID = "ORDER_ID";

    /**
     * The id is stored under EXTRA_ORDER_ID, which initData and showOrderDetails both read from
     * the same Intent.
     */
    public static void start(androidx.fragment.app.FragmentActivity mContext, String uuid) {
        Intent intent = new Intent(mContext, LogisticsActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, uuid);
        com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
    }

    @Override
    public LogisticsPresenter newP() {
        return new LogisticsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics;
    }

    @Override
    public void initData() {
        getP().loadOrder(getIntent().getStringExtra(EXTRA_ORDER_ID));
    }

    /**
     * Set only in showLogistics. Until then it is null, and the copy button does nothing.
     */
    public String logisticCode;

    /**
     * The empty check stops an empty or not-yet-loaded code from being copied and the success
     * toast from showing.
     */
    private void onCopyClick(View view) {
        if (TextUtils.isEmpty(logisticCode)) {
            return;
        }
        ClipboardUtils.copyToClipboard(this, logisticCode);
        ToastUtils.showShort("复制成功");
    }

    @Override
    public void initEvent() {
        super.initEvent();
        copyButton.setOnClickListener(this::onCopyClick);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initViews();
        super.initView(savedInstanceState);
    }

    public void showLogistics(LogisticsBean data) {
        // States 0 to 4 each map to a string resource. Any other value leaves statusText showing
        // whatever it showed before.
        switch (data.getState()) {
            case 0:
                statusText.setText(getString(R.string.logistics_state_none));
                break;
            case 1:
                statusText.setText(getString(R.string.logistics_state_picked));
                break;
            case 2:
                statusText.setText(getString(R.string.logistics_state_transit));
                break;
            case 3:
                statusText.setText(getString(R.string.logistics_state_signed));
                break;
            case 4:
                statusText.setText(getString(R.string.logistics_state_problem));
                break;
        }
        // For example, a company name of "A" and code "123" give "A:123". Without a company object
        // the line is not changed.
        if (data.getExpressCompany() != null) {
            companyText.setText(data.getExpressCompany().getExpressCompanyName() +
                    ":" + data.getLogisticCode());
        }
        // An empty code hides both the copy button and the company line, so no blank "name:" text
        // is left visible.
        if (TextUtils.isEmpty(data.getLogisticCode())) {
            copyButton.setVisibility(View.GONE);
            companyText.setVisibility(View.GONE);
        }
        logisticCode = data.getLogisticCode();
        showTraces(data.getTracesList());
    }

    public void showOrderDetails(OrderDetailsBean orderDetailsBean) {
        addressText.setText("[收货地址]" + orderDetailsBean.getAddress());
        // Only the first order line's image is shown, so the detail list must contain at least one
        // element.
        ImageLoader.getInstance().loadImage(this, goodsImage, orderDetailsBean.getOrderDetailList()
                .get(0).getPersonOrderDetailGoodsImgs());
        // The shipper code, tracking code and receiver phone from the order are all passed with
        // the original order id. Logistics data is only requested when a tracking code exists.
        if (!TextUtils.isEmpty(orderDetailsBean.getLogisticCode())) {
            getP().loadLogistics(getIntent().getStringExtra(EXTRA_ORDER_ID),
                    orderDetailsBean.getShipperCode(),
                    orderDetailsBean.getLogisticCode(),
                    orderDetailsBean.getPersonOrderToPersonPhone());
        } else {
            ToastUtils.showShort("暂无物流信息");
        }

    }

    /**
     * A null list sets no adapter. An empty list shows a toast and returns before the layout
     * manager is set. A non-empty list gets an adapter that binds each TracesListBean with
     * LogisticsTraceBinder.
     */
    public void showTraces(List<LogisticsBean.TracesListBean> tracesList) {
        if (tracesList != null) {
            if (tracesList.size() == 0) {
                ToastUtils.showShort("暂无物流信息");
                return;
            }
            Items list = new Items(tracesList);
            LwAdapter adapter = new LwAdapter(list);
            adapter.register(LogisticsBean.TracesListBean.class, new LogisticsTraceBinder());
            tracesRecycler.setAdapter(adapter);
        }
        // Vertical linear layout. This line is reached for null and non-empty lists, but not for
        // an empty one.
        tracesRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    public TextView copyButton, statusText, companyText, addressText;
    public ImageView goodsImage;
    public RecyclerView tracesRecycler;

    /**
     * Binds the view fields used by the listeners and the show methods. The icon and title bar are
     * looked up here but not kept.
     */
    public final void initViews() {
        copyButton = findViewById(R.id.lg_tv_copy);
        statusText = findViewById(R.id.lg_tv_status);
        ImageView iconImage = findViewById(R.id.lg_iv_icon);
        TitleBar titleBar = findViewById(R.id.titlebar);
        companyText = findViewById(R.id.lg_tv_company);
        goodsImage = findViewById(R.id.lg_iv_goods);
        tracesRecycler = findViewById(R.id.lg_rv_traces);
        addressText = findViewById(R.id.lg_tv_address);
    }
}
