/*
 * Shows one coupon's details. The presenter loads the coupon named by the couponId extra and then
 * calls showCouponDetails. That method fills the threshold, amount, name, store, expiry and scope
 * texts and hands the coupon's goods to showGoods. showGoods fills a two-column grid of goods,
 * each opening its goods page on tap, or shows a dialog when the list is null or empty.
 */
package com.solvirio.and_user.module.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.CouponDetailsBean;
import com.solvirio.and_user.bean.GoodsBean;
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity;
import com.solvirio.and_user.module.me.presenter.CouponDetailPresenter;
import com.blankj.utilcode.util.SizeUtils;
import com.allavex.common.base.BaseActivity;

import java.util.List;

import com.allavex.common.dialog.ConfirmDialog;

import com.allavex.recyclerview.adapter.extension.LwViewHolder;

import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

import app.goods.binder.GoodsItem;

import com.allavex.recyclerview.decoration.GridSpaceDecoration;

import com.blankj.utilcode.util.ActivityUtils;

public class DiscountDetailActivity extends BaseActivity<CouponDetailPresenter> {

  public TextView thresholdText;
  public TextView amountText;
  public RecyclerView goodsList;
  public TextView storeNameText;
  public TextView expiryText;
  public TextView nameText;
  public TextView scopeText;

  public String couponId;

  @Override
  public CouponDetailPresenter newP() {
    return new CouponDetailPresenter();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_discount_detail;
  }

  @Override
  public void initData() {

  }

  /**
   * The context is used only to build the Intent, and ActivityUtils starts it.
   */
  public static void start(Context context, String couponId) {
    Intent intent = new Intent(context, DiscountDetailActivity.class);
    intent.putExtra("couponId", couponId);
    ActivityUtils.startActivity(intent);
  }

  @Override
  public void initEvent() {
    super.initEvent();
  }

  @Override
  public void initView(Bundle bundle) {
    bindViews();
    super.initView(bundle);
    couponId = getIntent().getStringExtra("couponId");
    // The presenter fetches the coupon by this id, and the result arrives later through
    // showCouponDetails.
    getP().loadDetail(couponId);
  }

  public final void bindViews() {
    nameText = (TextView) findViewById(R.id.name_text);
    amountText = (TextView) findViewById(R.id.amount_text);
    storeNameText = (TextView) findViewById(R.id.store_name_text);
    goodsList = (RecyclerView) findViewById(R.id.goodsList);
    expiryText = (TextView) findViewById(R.id.expiry_text);
    thresholdText = (TextView) findViewById(R.id.threshold_text);
    scopeText = (TextView) findViewById(R.id.scope_text);
  }

  public void showCouponDetails(CouponDetailsBean detailsBean) {
    // A null bean is ignored. Beyond that, the result map and the coupon info are dereferenced
    // without checks.
    if (detailsBean == null) return;
    CouponDetailsBean.ResultDataMapBean.ConponInfoVOBean conponInfoVOBean = detailsBean.getResultDataMap().getConponInfoVO();
    // The numbers are turned into strings before being formatted into the threshold and amount
    // resource templates.
    thresholdText.setText(String.format(getString(R.string.full_money), String.valueOf(conponInfoVOBean.getManMoney())));
    amountText.setText(String.format(getString(R.string.less_money), String.valueOf(conponInfoVOBean.getMoney())));
    nameText.setText(conponInfoVOBean.getName());
    storeNameText.setText(String.format(getString(R.string.applicable_store), conponInfoVOBean.getStoreName()));
    // An empty or missing end date shows the permanent-validity text; otherwise the date goes into
    // the expiry template.
    if (TextUtils.isEmpty(conponInfoVOBean.getOutDate()) || conponInfoVOBean.getOutDate() == null) {
      expiryText.setText("永久有效");
    } else {
      expiryText.setText(String.format(getResources().getString(R.string.expiry_end_time), conponInfoVOBean.getOutDate()));
    }

    // A useGoods value of 1 shows the specific-goods text; any other value shows the whole-store
    // text.
    if (conponInfoVOBean.getUseGoods() == 1) {
      scopeText.setText("指定商品使用");
    } else {
      scopeText.setText("全店使用");
    }
    List<GoodsBean> goodsList = detailsBean.getResultDataMap().getCouponGoodsInfoList();
    showGoods(goodsList);
  }

  /**
   * Runs for every coupon, whatever its scope. Any coupon whose goods list is null or empty shows
   * the dialog and leaves the grid without an adapter.
   */
  public final void showGoods(List<GoodsBean> goodsBean) {
    if (goodsBean == null || goodsBean.isEmpty()) {//所有指定的商品都已下架
      ConfirmDialog.getInstance()
          .setMessage("抱歉！该优惠券指定的商品已经下架了！")
          .show(this);
      return;
    }
    Items itemList = new Items(goodsBean);
    LwAdapter adapter = new LwAdapter(itemList);
    GoodsItem goodsItem = new GoodsItem();
    adapter.register(GoodsBean.class, goodsItem);
    // 10dp converted to pixels is used for every spacing argument. Each call to showGoods adds one
    // more decoration to the grid.
    int spacing = SizeUtils.dp2px(10.0F);
    goodsList.addItemDecoration(new GridSpaceDecoration(spacing, spacing, spacing, spacing, spacing, spacing));
    goodsList.setLayoutManager(new GridLayoutManager(this, 2));
    goodsList.setAdapter(adapter);
    goodsItem.setOnItemClickListener(this::onGoodsClick);
  }

  /**
   * Opens the goods page using the store and goods ids carried by the tapped item.
   */
  private void onGoodsClick(LwViewHolder holder, GoodsBean goods) {
    GoodsDetailsActivity.launchFromActivity(this, goods.getStoreId(), goods.getGoodsId());
  }
}
