/*
 * Shows the user's cart as a pull-to-refresh list of store groups, and lets the user change
 * quantities, delete checked or delisted entries, and go on to order submission. initData wires
 * the adapter and binder callbacks and loads page 1. Every list load goes through
 * CartPresenter.getCartList, whose result comes back through onGetCartListSucc or
 * onGetCartListFailed. The checked ids and the running total live in shoppingBinder, which the
 * delete and buy buttons read. RxBus payment and add-to-cart events reload page 1, and a reload
 * pending after payment is retried on resume until a load succeeds.
 */
package com.solvirio.and_user.module.cart;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.CartWrapperBean;
import com.solvirio.and_user.bean.GoodsCartBean;
import com.solvirio.and_user.event.GoodsCartEvent;
import com.solvirio.and_user.event.PayEvent;
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity;
import com.solvirio.and_user.module.shop.activity.SubmitOrderActivity;
import com.solvirio.and_user.module.shop.shopping.ShoppingBinder;
import com.solvirio.and_user.module.shop.shopping.ShoppingCartEmptyBinder;
import com.solvirio.and_user.utils.StringHelper;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BaseFragment;
import com.allavex.common.dialog.CancelConfirmDialog;
import com.allavex.common.dialog.ConfirmDialog;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;
import com.allavex.rxbus.RxBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CarFragment extends BaseFragment<CartPresenter> implements OnRefreshListener, OnLoadMoreListener {
    private Button mBtnDelete;
    private Button mBtnBuyNow;
    private TextView mTvTitle;
    private RecyclerView mRvShopping;
    private SmartRefreshLayout mRefreshLayout;
    private TextView mTvPayFee;
    private LinearLayout mLlContent;


    /**
     * Backing list for the adapter: a page-1 load replaces its contents, a page-2 load appends,
     * and the adapter is notified after each change. It stays null until initData, so
     * onGetCartListSucc checks it before touching it.
     */
    private Items items;
    private LwAdapter lwAdapter;
    /**
     * Source of the checked cart ids used by delete and buy; resetStatus is called on every page-1
     * load so selections do not outlive a reload.
     */
    private ShoppingBinder shoppingBinder;//购物车绑定器

    /**
     * Set when a payment event arrives and cleared only by a successful list load, so if that load
     * has not succeeded by the next onResume, onResume requests page 1 again.
     */
    private boolean mNeedToRefreshAfterPay = false;

    /**
     * The title flag decides whether the fragment shows its own title bar; CartActivity2 passes
     * false.
     */
    public static CarFragment newInstance(boolean title) {
        CarFragment fragment = new CarFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        findView();
        setClickForView();
        // With title true the title is shown and the content does not fit system windows; with
        // false the title is hidden and the content fits system windows. Without arguments both
        // keep their layout defaults.
        if (getArguments() != null) {
            boolean isTitle = getArguments().getBoolean("title");
            mTvTitle.setVisibility(isTitle ? View.VISIBLE : View.GONE);
            mLlContent.setFitsSystemWindows(!isTitle);
        }
    }

    @Override
    public void initData() {
        shoppingBinder = new ShoppingBinder();
        items = new Items();
        lwAdapter = new LwAdapter(items);
        // Only CartWrapperBean rows are registered: one row per store group, plus the delisted
        // group that CartPresenter builds.
        lwAdapter.register(CartWrapperBean.class, shoppingBinder);
        lwAdapter.setEmptyBinder(new ShoppingCartEmptyBinder());
        mRvShopping.setAdapter(lwAdapter);
        mRvShopping.setLayoutManager(new LinearLayoutManager(hostActivity));

        // Quantity changes go straight to the server without reloading the list; item taps open
        // goods details unless the entry is marked delisted.
        shoppingBinder.setOnGoodsNumCallback(new ShoppingBinder.OnGoodsNumCallback() {
            @Override
            public void onGoodsNum(String carId, int goodsShopType, int num) {
                //更新购物车数据
                getP().updateCartData(carId, goodsShopType, num);
            }

            @Override
            public void onClickGoodsItem(GoodsCartBean item) {
                // CartPresenter sets goodsStatus to 1 for entries whose goods or fabric status is
                // nonzero, so each such entry stops here with a toast.
                if (item.getGoodsStatus()!=0) {
                    ToastUtils.showShort("该商品已下架，无法查看");
                    return;
                }
                GoodsDetailsActivity.toGoodsDetailsActivity(hostActivity
                        , item.getStoreId(), item.getGoodsId());
            }
        });
        // The binder reports the checked total here; the view may already be gone, hence the null
        // check.
        shoppingBinder.setOnUpdatePriceCallback(money -> {
            if (mTvPayFee != null) {
                mTvPayFee.setText(StringHelper.doubleFormat(money));
            }
        });
        //清空已下架商品，列表为空时不处理
        shoppingBinder.setOnChildClickListener(R.id.tv_clear_expired, (holder, view, data) -> {
            List<GoodsCartBean> goodsCartBeanList = data.getGoodsCartBeanList();
            if(goodsCartBeanList.isEmpty())return;
            CancelConfirmDialog.getInstance()
                    .setDescription("是否确认清空已下架商品?")
                    .setConfirmLitener(() -> {
                        // Every entry in the tapped wrapper is deleted, not only the checked ones;
                        // a successful delete reloads page 1 through onDeleteCartSucc.
                        ArrayList<String> shopCarIds = new ArrayList<>();
                        for(GoodsCartBean bean : data.getGoodsCartBeanList()){
                            shopCarIds.add(bean.getPersonShopCarId());
                        }
                        getP().deleteCartData(shopCarIds);
                    }).showDialog(this);
        });
        // The initial load runs last because the adapter and binder must exist before
        // onGetCartListSucc can fill items.
        onRefresh(mRefreshLayout);
    }

    @Override
    public void initEvent() {
        // Load-more is disabled while the list does not fill the screen, so a short cart only
        // triggers page-1 refreshes.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);

        //支付成功
        RxBus.getInstance().register(this)
                .ofType(PayEvent.class)
                .subscribe(event -> {
                    //刷新列表
                    mNeedToRefreshAfterPay = true;
                    // This reload resets items and selections; the flag set above makes onResume
                    // retry if this load has not succeeded by then.
                    getP().getCartList(1);
                    //清空已选
                    if (mTvPayFee != null) {
                        // The shown total drops to 0 right away; the binder's own selection is
                        // reset only when the reload reaches onGetCartListSucc with mode 1.
                        mTvPayFee.setText("0");
                    }
                }, throwable -> {
                    ToastUtils.showShort(throwable.getMessage());
                });

        //从商品界面添加到购物车
        RxBus.getInstance().register(this)
                .ofType(GoodsCartEvent.class)
                .subscribe(event -> getP().getCartList(1));
    }

    @Override
    public CartPresenter newP() {
        return new CartPresenter();
    }


    /**
     * 购物车数据数据更新
     */
    public void onGetCartListSucc(List<CartWrapperBean> list, int loadModer) {

        if (items == null) return;
        // Mode 1 is a refresh, so old rows and binder selections are dropped before the new page
        // is added; any other mode, such as 2 from onLoadMore, appends.
        if (loadModer == 1) {
            items.clear();
            shoppingBinder.resetStatus();
        }
        items.addAll(list);

        lwAdapter.notifyDataSetChanged();

        if (mRefreshLayout != null) {
            // Both finish calls run in every mode, ending whichever indicator is active.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        // A successful load satisfies any reload pending after payment.
        mNeedToRefreshAfterPay = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mNeedToRefreshAfterPay) {
            onRefresh(mRefreshLayout);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getP().getCartList(1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getP().getCartList(2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            //删除购物车中选中的项
            case R.id.btn_delete:
                // The checked id list is read again inside the confirm callback, so whatever is
                // checked when the user confirms is what gets deleted.
                if (shoppingBinder.getCheckShopCarIdList().isEmpty()) {
                    ToastUtils.showShort("没有选择商品");
                    return;
                }
                CancelConfirmDialog.getInstance()
                        .setDescription("是否确认删除已选商品?")
                        .setConfirmLitener(() -> {
                            getP().deleteCartData(shoppingBinder.getCheckShopCarIdList());
                        }).showDialog(this);
                break;

            //提交订单
            case R.id.btn_buy_now:
                if (shoppingBinder.getCheckShopCarIdList().isEmpty()) {
                    ToastUtils.showShort("没有选择商品");
                    return;
                }
                // Even with items checked, checkout proceeds only when the binder reports
                // measurement data; otherwise a dialog asks the user to get measured.
                if (shoppingBinder.isHasMeasureData()){
                    SubmitOrderActivity.toSubmitOrderActivity(hostActivity,
                            shoppingBinder.getCheckShopCarIdList());
                } else {
                    ConfirmDialog.getInstance()
                            .setContent("您还没有量体数据，请联系定制店或量体师进行量体")
                            .showDialog(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only ends the refresh and load-more indicators; the list and the flag set after payment stay
     * as they are, so the next resume retries.
     */
    public void onGetCartListFailed() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * The response is ignored; any successful delete reloads page 1, which also resets selections.
     */
    public void onDeleteCartSucc(Object res) {
        onRefresh(mRefreshLayout);
    }

    private void findView() {
        mBtnDelete = (Button) mRootView.findViewById(R.id.btn_delete);
        mBtnBuyNow = (Button) mRootView.findViewById(R.id.btn_buy_now);
        mTvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        mRvShopping = (RecyclerView) mRootView.findViewById(R.id.rv_shopping);
        mRefreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.refresh_layout);
        mTvPayFee = (TextView) mRootView.findViewById(R.id.tv_pay_fee);
        mLlContent = (LinearLayout) mRootView.findViewById(R.id.ll_content);
    }

    private void setClickForView() {
        mBtnDelete.setOnClickListener(this::onViewClicked);
        mBtnBuyNow.setOnClickListener(this::onViewClicked);
    }
}
