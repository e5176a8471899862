/*
 * Shows one saved body-data record in a single-choice list built on BaseSingleCheckBinder: the
 * person's name, a line with sex, height and weight, and the last update time. The base class
 * decides which row is selected. This subclass supplies the bean class, the root view id used as
 * check view, and check and unCheck, which tick or clear the row's checkbox.
 */
package com.solvirio.and_user.module.goods.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.VolumeBodyBean;
import com.solvirio.and_user.utils.StringHelper;
import com.blankj.utilcode.util.TimeUtils;
import com.allavex.common.base.BaseSingleCheckBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class ClientBodyDataBinder extends BaseSingleCheckBinder<VolumeBodyBean.PhysicistListBean> {
    @Override
    protected View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.item_client_body_data, container, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, VolumeBodyBean.PhysicistListBean data) {
        // Runs first so the base class's own binding is done before this row's text is filled.
        super.onBind(holder, data);
        holder.setText(R.id.tv_name, data.getPersonName());
        // Each value follows its label, with cm added to the height and kg to the weight, so a
        // height of 170 shows as 170cm. The sex text comes from StringHelper.getSex.
        StringBuffer buffer = new StringBuffer();
        buffer.append(" 性别:")
                .append(StringHelper.getSex(data.getPersonSex()))
                .append(" 身高:")
                .append(data.getPersonHeight())
                .append("cm")
                .append(" 体重:")
                .append(data.getPersonWeight())
                .append("kg");
        holder.setText(R.id.tv_data, buffer.toString());
        // updateTime is read as epoch milliseconds and turned into text by TimeUtils.millis2String
        // with its default pattern.
        holder.setText(R.id.tv_time, String.format("该量体数据最新更新时间：%s", TimeUtils.millis2String(data.getUpdateTime())));
    }

    @Override
    protected Class<VolumeBodyBean.PhysicistListBean> getClassName() {
        return VolumeBodyBean.PhysicistListBean.class;
    }

    @Override
    public void check(VolumeBodyBean.PhysicistListBean data, LwViewHolder holder) {
        holder.setChecked(R.id.checkbox, true);
    }

    @Override
    public void unCheck(VolumeBodyBean.PhysicistListBean data, LwViewHolder holder) {
        holder.setChecked(R.id.checkbox, false);
    }

    @Override
    protected int getCheckViewId() {
        return R.id.rootView;
    }
}
