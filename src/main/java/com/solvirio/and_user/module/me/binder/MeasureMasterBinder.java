/*
 * Binds a MeasureMasterListBean card showing the store image, store name, reservation count and a
 * role label. It inflates whichever layout the constructor chose, or item_measure_master_big by
 * default, so one binder serves several card layouts.
 */
package com.solvirio.and_user.module.me.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.MeasureMasterListBean;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import image.ImageLoader;

/**
 * <pre>
 *     desc   : 量体师的
 * </pre>
 */
public class MeasureMasterBinder extends LwItemBinder<MeasureMasterListBean> {

    int mLayoutId = R.layout.item_measure_master_big;

    public MeasureMasterBinder() {
    }

    /**
     * The supplied layout must contain iv_header, tv_name, tv_times and tv_type, because onBind
     * looks each of them up by id.
     */
    public MeasureMasterBinder(int layoutId) {
        mLayoutId = layoutId;
    }

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(mLayoutId, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, MeasureMasterListBean item) {
        Context context = holder.itemView.getContext();
        ImageView iv_header = (ImageView) holder.getView(R.id.iv_header);
        ImageLoader.getInstance().loadImage(context, iv_header, item.getStoreZhengmianImg());
        holder.setText(R.id.tv_name, item.getStoreName());
        holder.setText(R.id.tv_times, String.format("预约次数%d次", item.getReservationNumber()));
        // TextUtils.isEmpty is true for both null and "", so a missing type gets the 量体师 label.
        // Any non-empty value, whatever it holds, shows 店内员工.
        if (TextUtils.isEmpty(item.getType())) {
            holder.setText(R.id.tv_type, "量体师");
        } else {
            holder.setText(R.id.tv_type, "店内员工");
        }
    }
}
