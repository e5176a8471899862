/*
 * Shows a bottom dialog that lists a store's coupons and passes the user's taps back to the
 * caller. getInstance packs the coupon list into the dialog arguments, and onCreateView reads it
 * back into a single-type list adapter. Tapping a row opens the coupon detail screen. Tapping its
 * get button reports the coupon id and its two amounts to the callback set through setGetCallback.
 */
package com.solvirio.and_user.module.store;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.StoreDetailsBean;
import com.solvirio.and_user.module.me.activity.DiscountDetailActivity;
import com.solvirio.and_user.module.me.binder.DialogDiscountBinder;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;
import com.allavex.ui.dialog.BaseDialog;
import com.allavex.ui.dialog.DialogViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:领优惠券用到弹出框
 */

public class GetDiscountDialog extends BaseDialog {

    public static final String PARAM = "PARAM";
    private GetDiscountDialog getDiscountDialog;

    /**
     * Stores the coupons in the arguments under PARAM so onCreateView can read them back later.
     * The cast means the caller must pass an ArrayList whose coupon beans are Parcelable.
     */
    public static GetDiscountDialog getInstance(List<StoreDetailsBean.CouponVOListBean> couponVOListBean) {
        GetDiscountDialog getVideoDialog = new GetDiscountDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(PARAM, ((ArrayList<? extends Parcelable>) couponVOListBean));
        getVideoDialog.setArguments(bundle);
        return getVideoDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_get_discount;
    }

    @Override
    public void onCreateView(DialogViewHolder viewHolder, final BaseDialog dialog) {
        Items items = new Items();
        final LwAdapter adapter = new LwAdapter(items);
        DialogDiscountBinder dialogDiscountBinder = new DialogDiscountBinder();
        adapter.register(StoreDetailsBean.CouponVOListBean.class, dialogDiscountBinder);
        final RecyclerView rvAllOrder = viewHolder.getView(R.id.rv_discount);
        rvAllOrder.setLayoutManager(new LinearLayoutManager(viewHolder.getConvertView().getContext()));
        rvAllOrder.setAdapter(adapter);
        items.clear();
        // This works only when the dialog was built through getInstance, since that is what puts
        // the list under PARAM.
        List<StoreDetailsBean.CouponVOListBean> couponVO = getArguments().getParcelableArrayList(PARAM);
        items.addAll(couponVO);
        adapter.notifyDataSetChanged();
        // Row taps use the coupon id to open its detail screen, independent of any callback.
        dialogDiscountBinder.setOnItemClickListener((view, bean) -> DiscountDetailActivity.gotoDiscountDetailActivity(getContext(), bean.getCouponId()));
        dialogDiscountBinder.setOnChildClickListener(R.id.tv_get, (view, ctv, bean) -> {
            // The callback field is read at click time, so setGetCallback may be called after the
            // dialog is built; with no callback set, the get button does nothing.
            if (getCallbacK != null) {
                getCallbacK.onGetClick(bean.getCouponId(), bean.getManMoney(), bean.getMoney());
            }
        });
    }

    @Override
    public void onStart() {
        // Gravity is set before calling super.onStart, which anchors the dialog to the bottom of
        // the screen.
        setGravity(Gravity.BOTTOM);
        super.onStart();
    }

    public interface GetCallbacK {
        void onGetClick(String couponId, double manMoney, double money);
    }

    private GetCallbacK getCallbacK;

    /**
     * Returns this so the call can be chained straight onto getInstance.
     */
    public GetDiscountDialog setGetCallback(GetCallbacK getCallback) {
        this.getCallbacK = getCallback;
        return this;
    }

}
