/*
 * Binds one measured person's row in the nested list built by VolumeBodyBinder. It extends
 * BaseSingleCheckBinder with rootView as the check view. onBind runs the base binding, writes the
 * update time, builds a two-style title with SpanUtils, and wires the body-data button to open
 * UserBodyDataActivity for that person. check and unCheck have empty bodies, so selection changes
 * no view in this row.
 */
package app.user.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvirio.and_user.bean.VolumeBodyBean;
import com.solvirio.and_user.module.me.activity.UserBodyDataActivity;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseSingleCheckBinder;

import app.coroutine.DisplayTextUtils;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import resource.ResourceUtils;

public class PhysicistListBinder extends BaseSingleCheckBinder<VolumeBodyBean.PhysicistListBean> {

    @Override
    public void onBind(@NonNull LwViewHolder holder, @NonNull VolumeBodyBean.PhysicistListBean item) {
        super.onBind(holder, item);
        Context context = holder.itemView.getContext();
        // Each segment starts with two spaces so the body data stands apart from the name it
        // follows. A height of 170 and a weight of 60 give the gender text, then 170cm and 60kg on
        // one line.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("  性别：");
        stringBuffer.append(DisplayTextUtils.genderText(item.getPersonSex()));
        stringBuffer.append("  身高：");
        stringBuffer.append(item.getPersonHeight());
        stringBuffer.append("cm");
        stringBuffer.append("  体重：");
        stringBuffer.append(item.getPersonWeight());
        stringBuffer.append("kg");
        // getUpdateTime is treated as epoch milliseconds and formatted with the default pattern of
        // TimeUtils.millis2String.
        holder.setText(R.id.tv_time, String.format("该量体数据最新更新时间：%s", TimeUtils.millis2String(item.getUpdateTime())));
        // Name in a larger font, followed by the body data in a smaller one
        SpanUtils.with((TextView) holder.getView(R.id.tv_goods_title)).append(item.getPersonName()).setForegroundColor(ResourceUtils.getColor(context, R.color.color_price_label)).setFontSize(14, true).append(stringBuffer.toString()).setForegroundColor(ResourceUtils.getColor(context, R.color.color_text_333333)).setFontSize(12, true).create();
        // A new listener is set on each bind, so it captures the current item's
        // getPersonPhysicistId even on a recycled holder.
        holder.setOnClickListener(R.id.btn_body_data, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBodyDataActivity.start(holder.getRoot().getContext(),item.getPersonPhysicistId());
            }
        });
    }

    @NonNull
    @Override
    public View getView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.item_massing_person, parent, false);
    }

    @Override
    public int getCheckViewId() {
        return R.id.rootView;
    }

    @Override
    public void unCheck(VolumeBodyBean.PhysicistListBean item, LwViewHolder holder) {

    }

    @Override
    public void check(VolumeBodyBean.PhysicistListBean item, LwViewHolder holder) {

    }

    /**
     * Returns the bean class this binder handles, the same class VolumeBodyBinder registers it for
     * in the nested adapter.
     */
    @Override
    public Class<VolumeBodyBean.PhysicistListBean> getClassName() {
        return VolumeBodyBean.PhysicistListBean.class;
    }
}
