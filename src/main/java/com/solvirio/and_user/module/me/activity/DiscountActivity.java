/*
 * Lists the user's coupons in one of two modes chosen by the "select" extra. In browse mode the
 * presenter loads all coupons, and tapping one opens DiscountDetailActivity. In select mode the
 * presenter filters coupons for the given goods, cart items, store, spec and quantity, and tapping
 * one returns it to the caller as the "COUPON" result. startForResult packs the extras and returns
 * the result as an Observable, initView reads them and builds a multi-type adapter over one shared
 * item list, and the presenter pushes data back through showDiscounts or showCoupons.
 */
package com.solvirio.and_user.module.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.user.binder.DiscountBinder;
import app.user.binder.OrderCouponBinder;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.DiscountBean;
import com.solvirio.and_user.bean.OrderCouponBean;
import com.solvirio.and_user.module.home.presenter.DiscountPresenter;
import com.allavex.common.base.BaseActivity;
import com.allavex.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import com.allavex.recyclerview.adapter.extension.LwViewHolder;

import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

import ha.EmptyStateData;

import io.reactivex.Observable;

import result.ActivityResult2;
import result.ActivityResultLauncher;

public class DiscountActivity extends BaseActivity<DiscountPresenter> {

  public RecyclerView recyclerView;
  public TitleBar titleBar;

  /**
   * Defaults to false, so a launch without the extra behaves as browse mode.
   */
  public boolean selectMode = false;
  public List<String> goodsIdsList;
  public List<String> goodsCartIdsList;
  public String storeId;//门店id
  public String fabricSpecId;//规格id

  public DiscountBinder discountAdapter;
  public OrderCouponBinder couponAdapter;
  public Items itemList;
  public LwAdapter adapter;

  /**
   * Coupon the caller had already chosen. It is handed back unchanged on back press and cleared
   * when the user taps it again.
   */
  public OrderCouponBean selectedCoupon;
  /**
   * Quantity passed to the filter; it defaults to 1 when the extra is missing.
   */
  public int num;

  @Override
  public DiscountPresenter newP() {
    return new DiscountPresenter();
  }

  /**
   * Uses couponAdapter and discountAdapter, which are created in initView, so this expects
   * initView to have run first.
   */
  @Override
  public void initEvent() {
    super.initEvent();
    titleBar.setLeftClickListener(this::onBackPressed);
    couponAdapter.setOnChildClickListener(R.id.root, this::onCouponClick);
    discountAdapter.setOnChildClickListener(R.id.root, this::onDiscountClick);
  }

  @Override
  public void initView(Bundle bundle) {
    bindViews();
    super.initView(bundle);
    if (getIntent() != null) {
      selectMode = getIntent().getBooleanExtra("select", false);
      goodsIdsList = getIntent().getStringArrayListExtra("goodsIdsList");
      goodsCartIdsList = getIntent().getStringArrayListExtra("goodsCartIdsList");
      storeId = getIntent().getStringExtra("storeId");
      fabricSpecId = getIntent().getStringExtra("fabricSpecId");
      selectedCoupon = getIntent().getParcelableExtra("select_coupon");
      num = getIntent().getIntExtra("num", 1);
    }
    itemList = new Items();
    discountAdapter = new DiscountBinder();
    couponAdapter = new OrderCouponBinder();
    // Lets the coupon binder mark the caller's current choice; this may be null when nothing was
    // chosen.
    couponAdapter.setSelectedCoupon(selectedCoupon);//默认使用选中的优惠券
    adapter = new LwAdapter(itemList);
    recyclerView.setAdapter(adapter);
    // One adapter serves both row types: DiscountBean items use the discount binder and
    // OrderCouponBean items use the coupon binder.
    adapter.register(DiscountBean.class, discountAdapter);
    adapter.register(OrderCouponBean.class, couponAdapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    if (!selectMode) {
      // 查看优惠劵
      adapter.setEmptyState(new EmptyStateData("您还没有领取优惠券"));
      getP().loadDiscounts();
    } else {
      // 选择优惠劵
      adapter.setEmptyState(new EmptyStateData("暂无可用优惠券"));
      getP().filterDiscounts(goodsIdsList, goodsCartIdsList, storeId, fabricSpecId, num);
    }
  }

  /**
   * Always reports RESULT_OK with selectedCoupon under "COUPON". Leaving with back therefore keeps
   * the caller's previous choice, or returns null after a deselect.
   */
  @Override
  public void onBackPressed() {
    Intent intent = new Intent();
    //设置默认选中
    intent.putExtra("COUPON", selectedCoupon);
    setResult(RESULT_OK, intent);
    finish();
  }

  public final void bindViews() {
    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    titleBar = (TitleBar) findViewById(R.id.titlebar);
  }

  /**
   * goodsCartIdsList comes before goodsIdsList in the parameters. Both lists are cast to
   * ArrayList, so callers must pass ArrayList instances.
   */
  public static Observable<ActivityResult2> startForResult(AppCompatActivity activity, List<String> goodsCartIdsList,
                                                                         List<String> goodsIdsList, String storeId, String fabricSpecId,
                                                                         OrderCouponBean selectedCoupon, int num, boolean selectMode) {
    ActivityResultLauncher activityResultLauncher = new ActivityResultLauncher(activity);
    Intent intent = new Intent(activity, DiscountActivity.class);
    intent.putExtra("select", selectMode);
    intent.putStringArrayListExtra("goodsCartIdsList", (ArrayList<String>) goodsCartIdsList);
    intent.putStringArrayListExtra("goodsIdsList", (ArrayList<String>) goodsIdsList);
    intent.putExtra("storeId", storeId);
    intent.putExtra("fabricSpecId", fabricSpecId);
    intent.putExtra("select_coupon", selectedCoupon);
    intent.putExtra("num", num);
    return activityResultLauncher.launch(intent);
  }

  /**
   * 显示优惠券列表
   *
   * @param data 数据
   */
  public void showDiscounts(List<DiscountBean> data) {
    // Replaces the whole shared list, so after each call the screen shows only the data from that
    // call.
    itemList.clear();
    itemList.addAll(data);
    adapter.notifyDataSetChanged();
  }

  /**
   * 显示优惠券列表
   *
   * @param data 数据
   */
  public void showCoupons(List<OrderCouponBean> data) {
    itemList.clear();
    itemList.addAll(data);
    adapter.notifyDataSetChanged();
  }

  /**
   * In select mode, tapping a coupon other than the current one returns it, and tapping the
   * current one deselects it. For example, with coupon A selected, tapping B finishes with B as
   * the result. Tapping A clears the selection and goes through onBackPressed, which returns null.
   * A null coupon or no prior selection also takes the first branch.
   */
  private void onCouponClick(LwViewHolder holder, View view, OrderCouponBean coupon) {
    if (selectMode) {
      if (coupon == null || selectedCoupon == null || !TextUtils.equals(coupon.getCouponId(), selectedCoupon.getCouponId())) {
        Intent intent = new Intent();
        intent.putExtra("COUPON", coupon);
        setResult(RESULT_OK, intent);
        finish();
      } else {
        selectedCoupon = null;
        couponAdapter.setSelectedCoupon(null);
        onBackPressed();
      }
    } else {
      // Browse mode opens the coupon's detail screen by its id.
      DiscountDetailActivity.start(this, coupon.getCouponId());
    }
  }

  /**
   * Discount rows react only in browse mode; in select mode a tap on them does nothing.
   */
  private void onDiscountClick(LwViewHolder holder, View view, DiscountBean discount) {
    if (!selectMode) {
      DiscountDetailActivity.start(this, discount.getCouponId());
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_discount;
  }

  @Override
  public void initData() {

  }
}
