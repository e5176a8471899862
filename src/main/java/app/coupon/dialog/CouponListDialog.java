/*
 * Shows a store's coupons in a dialog anchored to the bottom of the screen. The coupon list
 * travels in the arguments bundle under "PARAM". newInstance stores the list, and onBindView reads
 * it back into a RecyclerView drawn by StoreCouponBinder. Tapping a row opens the coupon detail
 * screen. Tapping the row's tv_use view sends the coupon id, threshold and amount to the
 * CouponUseListener. The listener is a plain field set through setListener, so it is not saved
 * with the arguments.
 */
package app.coupon.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.StoreDetailsBean;
import com.solvirio.and_user.module.me.activity.DiscountDetailActivity;

import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

import base.BaseDialogFragment;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

import app.user.binder.StoreCouponBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示店铺优惠券
 */

public class CouponListDialog extends BaseDialogFragment {

    public CouponUseListener listener;

    public static CouponListDialog newInstance(List<StoreDetailsBean.CouponVOListBean> dataList) {
        CouponListDialog sds = new CouponListDialog();
        Bundle bundle = new Bundle();
        // The cast requires the caller's list to really be an ArrayList; any other List
        // implementation throws ClassCastException here.
        bundle.putParcelableArrayList("PARAM", (ArrayList<? extends Parcelable>) dataList);
        sds.setArguments(bundle);
        return sds;
    }

    /**
     * Only the coupon id is needed to open the detail screen; the holder is ignored.
     */
    private void onCouponClick(LwViewHolder item, StoreDetailsBean.CouponVOListBean bean) {
        DiscountDetailActivity.start(getContext(), bean.getCouponId());
    }

    /**
     * With no listener attached, tapping "use" does nothing and the dialog stays open.
     */
    private void onCouponUseClick(LwViewHolder item, View v, StoreDetailsBean.CouponVOListBean bean) {
        if (listener != null) {
            listener.onCouponUse(bean.getCouponId(), bean.getManMoney(), bean.getMoney());
        }
    }

    public CouponListDialog() {
        super();
    }

    @Override
    public void onBindView(LwViewHolder holder, BaseDialogFragment dialog) {
        /*
        绑定店铺优惠券适配器 StoreCouponBinder
         */
        Items items = new Items();
        LwAdapter adapter = new LwAdapter(items);
        LwItemBinder binder = new StoreCouponBinder();
        //绑定优惠券适配器
        adapter.register(StoreDetailsBean.CouponVOListBean.class, binder);
        RecyclerView couponList = holder.getView(R.id.rv_shesijieqi_store_coupon);
        //注册布局管理器
        couponList.setLayoutManager(new LinearLayoutManager(holder.getConvertView().getContext()));
        //设置适配器
        couponList.setAdapter(adapter);
        //获取传入优惠券列表
        items.clear();
        // The key must match the one written in newInstance. The rows are added after setAdapter,
        // which is why notifyDataSetChanged follows.
        items.addAll(getArguments().getParcelableArrayList("PARAM"));
        adapter.notifyDataSetChanged();
        //绑定事件
        binder.setOnItemClickListener((LwItemBinder.OnItemClickListener<StoreDetailsBean.CouponVOListBean>) (holderItem, bean) -> onCouponClick(holderItem, bean));
        binder.setOnChildClickListener(R.id.tv_use,
                (LwItemBinder.OnChildClickListener<StoreDetailsBean.CouponVOListBean>) (holderItem, v, bean) -> onCouponUseClick(holderItem, v, bean));
    }

    /**
     * Returns this so the call can be chained onto newInstance.
     */
    public CouponListDialog setListener(CouponUseListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onStart() {
        setWindowGravity(Gravity.BOTTOM);
        super.onStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shesi_discount;
    }

    public interface CouponUseListener {
        /**
         * man carries getManMoney (the spend threshold) and discount carries getMoney, in that
         * order.
         */
        void onCouponUse(String couponId, double man, double discount);
    }

}
