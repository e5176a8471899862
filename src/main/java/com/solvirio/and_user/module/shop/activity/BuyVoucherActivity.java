/*
 * Lists the recharge vouchers of one store and lets the user buy one. initView reads the store id,
 * builds a LwAdapter over mItemList with BuyVoucherBinder for StoreVoucherBean rows, and asks
 * BuyVoucherListPresenter for page 1; onVouchersLoaded puts the result into the list. Tapping a
 * row opens PayOrderNowActivity for that voucher. Tapping its tv_rank child opens the details
 * screen for vouchers tied to specific goods. An RxBus event reporting a purchase closes the
 * screen.
 */
package com.solvirio.and_user.module.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.StoreVoucherBean;
import com.solvirio.and_user.module.goods.activity.PayOrderNowActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.allavex.common.base.BaseActivity;
import com.allavex.ui.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.model.IndexedItem;
import app.shop.presenter.BuyVoucherListPresenter;

import com.allavex.recyclerview.decoration.LinearSpaceDecoration;

import result.ActivityResult2;
import result.ActivityResultLauncher;

import com.solvirio.and_user.module.shop.binder.BuyVoucherBinder;

import java.util.List;

import com.allavex.recyclerview.adapter.extension.LwViewHolder;

import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

import com.allavex.rxbus.RxBus;

import io.reactivex.Observable;

public class BuyVoucherActivity extends BaseActivity<BuyVoucherListPresenter> {
    public RecyclerView mRecyclerView;
    public SmartRefreshLayout mRefreshLayout;
    /**
     * Backing list of mMultiTypeAdapter; changes to it appear only after notifyDataSetChanged.
     */
    public Items mItemList;
    public LwAdapter mMultiTypeAdapter;
    public String storeId;
    public BuyVoucherBinder mItemBinder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_voucher;
    }

    /**
     * The store id extra is needed by every load request, and the Observable carries this screen's
     * result back to the caller.
     */
    public static Observable<ActivityResult2> start(AppCompatActivity activity,
                                             String store_id) {
        Intent intent = new Intent(activity, BuyVoucherActivity.class);
        intent.putExtra("storeId", store_id);
        return new ActivityResultLauncher(activity).launch(intent);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mItemBinder.setOnItemClickListener(this::onVoucherItemClick);
        mItemBinder.setOnChildClickListener(R.id.tv_rank, this::onVoucherChildClick);
        mRefreshLayout.setOnRefreshListener(new MyRefreshListener());
        //监听购买充值卡券成功事件
        RxBus.getInstance().bindLifecycle(this)
                .observeEvent(IndexedItem.class)
                .subscribe(this::onBuyVoucherSuccess);
    }

    /**
     * The RxBus subscription is bound to this activity's lifecycle. Of the shared IndexedItem
     * events, only value 0 counts as a voucher purchase: it shows a success toast and closes the
     * list, and other values are ignored.
     */
    private void onBuyVoucherSuccess(IndexedItem item) throws Exception {
        if (item.getValue() == 0) {
            ToastUtils.showShort("购买超值充值卡券成功，赶紧去购买商品吧");
            finish();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        super.initView(savedInstanceState);
        storeId = getIntent().getStringExtra("storeId");
        mItemBinder = new BuyVoucherBinder();
        mItemList = new Items();
        mMultiTypeAdapter = new LwAdapter(mItemList);
        mMultiTypeAdapter.register(StoreVoucherBean.class, mItemBinder);
        mRecyclerView.setAdapter(mMultiTypeAdapter);
        // Tells RecyclerView that content changes will not resize the view itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 10 dp of spacing, for example 30 px on a screen with density 3.
        mRecyclerView.addItemDecoration(new LinearSpaceDecoration(SizeUtils.dp2px(10.0F), true));

        getP().loadVouchers(1, storeId);

    }


    @Override
    public void initData() {

    }

    @Override
    public BuyVoucherListPresenter newP() {
        return new BuyVoucherListPresenter();
    }


    private void onVoucherItemClick(LwViewHolder holder, StoreVoucherBean voucherBean) {
        // subscribe() with no handlers starts the launch and ignores its result.
        PayOrderNowActivity.startWithVoucher(this, voucherBean).subscribe();
    }

    private void onVoucherChildClick(LwViewHolder itemViewHolder, View v, StoreVoucherBean voucherBean) {
        // useGoods 1 marks a voucher limited to specific goods, as BuyVoucherDetailsActivity
        // shows; other values ignore the tap.
        if (voucherBean.getUseGoods() == 1) BuyVoucherDetailsActivity.start(this, voucherBean);
    }


    /**
     * Page 1 replaces the list and any other page appends to it. Both finish calls run, so
     * whichever refresh or load-more indicator is showing stops.
     */
    public void onVouchersLoaded(int page, List<StoreVoucherBean> vouchers) {
        if (page == 1) {
            mItemList.clear();
        }
        mItemList.addAll(vouchers);
        mMultiTypeAdapter.notifyDataSetChanged();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }


    //刷新回调监听
    class MyRefreshListener implements OnRefreshListener, OnLoadMoreListener {

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Page 1 makes onVouchersLoaded clear the old rows first.
            getP().loadVouchers(1, storeId);
        }

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            getP().loadVouchers(2, storeId);
        }
    }

    public final void bindViews() {
        mRefreshLayout = findViewById(R.id.srl_voucher);
        TitleBar mTitlebar = findViewById(R.id.tb_voucher);
        mRecyclerView = findViewById(R.id.rv_voucher);
    }
}
