/*
 * Shows one store voucher passed in through the Intent: its recharge amount, bonus, expiry and
 * whether it is limited to specific goods. Below that is a two-column grid of the goods it applies
 * to. initView fills the texts straight from the StoreVoucherBean and asks
 * BuyVoucherDetailsPresenter for the goods by card ticket id; onGoodsLoaded and onLoadGoodsError
 * take the outcome. Tapping a goods tile opens its details, and tapping the root layout starts
 * payment for the voucher.
 */
package com.solvirio.and_user.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.bean.GoodsBean;
import com.solvirio.and_user.bean.StoreVoucherBean;
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity;
import com.solvirio.and_user.module.goods.activity.PayOrderNowActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;

import app.goods.binder.GoodsItem;
import app.shop.presenter.BuyVoucherDetailsPresenter;

import com.allavex.recyclerview.decoration.GridSpaceDecoration;

import java.util.List;

import com.allavex.common.dialog.ConfirmDialog;

import date.DateFormatter;

import com.allavex.recyclerview.adapter.extension.LwViewHolder;

import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

import resource.ResourceUtils;

public class BuyVoucherDetailsActivity extends BaseActivity<BuyVoucherDetailsPresenter> {
    public TextView mTvTitle;
    public TextView mTvContent;
    public TextView mTvValidity;
    public TextView mTvMessage;
    public RelativeLayout mRlGoods;
    public RecyclerView mRecyclerView;

    public StoreVoucherBean storeVoucherBean;
    public Items mItemList;
    public LwAdapter mMultiTypeAdapter;
    public GoodsItem mItemBinder;


    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_voucher_details;
    }

    /**
     * The voucher travels as a Parcelable extra under "storeVoucherBean", the key initView reads.
     */
    public static void start(Context activity, StoreVoucherBean storeVoucherBean) {
        Intent intent = new Intent(activity, BuyVoucherDetailsActivity.class);
        intent.putExtra("storeVoucherBean", storeVoucherBean);
        com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mItemBinder.setOnItemClickListener(this::onGoodsClick);
        mRlGoods.setOnClickListener(this::onBuyClick);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        super.initView(savedInstanceState);
        setStatusBarWhite();
        // Required, because every text set below dereferences this bean.
        storeVoucherBean = getIntent().getParcelableExtra("storeVoucherBean");
        mRlGoods.setBackgroundResource(R.mipmap.bg_buy_voucher_details);
        String text = DateFormatter.formatDate(storeVoucherBean.getEffectiveDate());
        // A date of 0 or below is shown as permanently valid instead of as a date, so the
        // formatted text above is discarded.
        if (storeVoucherBean.getEffectiveDate() <= 0) {
            text = "永久有效";
        }
        // Amounts are whole numbers: a recharge of 100 with a return of 20 reads "充值¥100" and
        // "充值100元送20元".
        mTvTitle.setText(String.format("充值¥%d", storeVoucherBean.getRechargeAmount()));
        mTvContent.setText(String.format("充值%d元送%d元", storeVoucherBean.getRechargeAmount(),
                storeVoucherBean.getReturnAmout()));
        mTvValidity.setText(String.format("到期时间：%s", text));
        String useGoodsText;
        // useGoods 1 means the voucher is limited to specific goods and gets the primary colour,
        // matching the tap rule in BuyVoucherActivity. Any other value is shown as valid for all
        // goods.
        if (storeVoucherBean.getUseGoods() == 1) {
            useGoodsText = "指定商品使用 查看商品";
            mTvMessage.setTextColor(ResourceUtils.getColor(this, R.color.colorPrimary));
        } else {
            useGoodsText = "所有商品使用 不限使用金额";
            mTvMessage.setTextColor(ResourceUtils.getColor(this, R.color.voucher_all_goods));
        }
        mTvMessage.setText(useGoodsText);

        // onGoodsLoaded writes into mItemList and mMultiTypeAdapter, which are created just below.
        // The result must therefore arrive after initView finishes.
        getP().loadVoucherDetails(storeVoucherBean.getCardTicketId());

        mItemList = new Items();
        mMultiTypeAdapter = new LwAdapter(mItemList);
        mItemBinder = new GoodsItem();
        mMultiTypeAdapter.register(GoodsBean.class, mItemBinder);
        mRecyclerView.setAdapter(mMultiTypeAdapter);
        // The same 10 dp, for example 30 px at density 3, fills all six GridSpaceDecoration
        // spacing values.
        int with = SizeUtils.dp2px(10.0F);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new GridSpaceDecoration(with, with, with, with, with, with));
    }

    @Override
    public void initData() {

    }

    @Override
    public BuyVoucherDetailsPresenter newP() {
        return new BuyVoucherDetailsPresenter();
    }

    @Override
    public boolean isSetStatus() {
        return true;
    }

    /**
     * Appends without clearing, since initView requests the goods only once per screen.
     */
    public void onGoodsLoaded(List<GoodsBean> goodsBeans) {
        mItemList.addAll(goodsBeans);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    public void onLoadGoodsError(Throwable throwable) {
        // The error text is matched exactly: that one message opens a confirm dialog saying no
        // goods are assigned, and any other error is toasted.
        if ("暂无卡券指定商品".equals(throwable.getMessage())) {
            ConfirmDialog.create().setMessage("抱歉，暂无卡券指定商品！").show(this);
        } else {
            ToastUtils.showShort(throwable.getMessage());

        }
    }

    /**
     * 查看商品详情
     */
    private void onGoodsClick(LwViewHolder itemViewHolder, GoodsBean goodsBean) {
        // Both the store id and the goods id of the tapped tile are needed to open its details.
        GoodsDetailsActivity.launchFromActivity(this, goodsBean.getStoreId(), goodsBean.getGoodsId());
    }

    /**
     * 去购买
     */
    private void onBuyClick(View v) {
        // subscribe() with no handlers only triggers the launch, and the payment result is not
        // used here.
        PayOrderNowActivity.startWithVoucher(this, storeVoucherBean).subscribe();
    }

    /**
     * mRlGoods is the root layout, so the whole card acts as the buy button.
     */
    public final void bindViews() {
        mTvValidity = (TextView) findViewById(R.id.tv_voucher_validity);
        mRlGoods = (RelativeLayout) findViewById(R.id.rootView);
        mTvContent = (TextView) findViewById(R.id.tv_voucher_content);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvMessage = (TextView) findViewById(R.id.tv_rank);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_order_detail);
    }

}
