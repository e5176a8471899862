/*
 * Binds one measured person in a single-choice list: name, a summary of gender, height and weight,
 * and the last update time. The base binder drives selection and calls check and unCheck, which
 * only tick or clear the row's checkbox; VolumeBodyItem creates one of these for each nested list.
 */
package app.goods.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.and_user.bean.VolumeBodyBean;
import com.blankj.utilcode.util.TimeUtils;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseSingleCheckBinder;

import app.coroutine.DisplayTextUtils;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

/**
 * <pre>
 *     desc   : 选择量体师
 * </pre>
 */
public class PhysicistCheckItem extends BaseSingleCheckBinder<VolumeBodyBean.PhysicistListBean> {

    @Override
    public void check(VolumeBodyBean.PhysicistListBean item, LwViewHolder holder) {
        holder.setChecked(R.id.checkbox, true);
    }

    @Override
    public void unCheck(VolumeBodyBean.PhysicistListBean item, LwViewHolder holder) {
        holder.setChecked(R.id.checkbox, false);
    }

    @Override
    public void onBind(LwViewHolder holder, VolumeBodyBean.PhysicistListBean item) {
        super.onBind(holder, item);
        holder.setText(R.id.tv_physicist_name, item.getPersonName());
        StringBuffer sizeInfoBuf = new StringBuffer();
        // The summary starts with a space and joins labelled parts, so height 170 and weight 60
        // appear as "170cm" and "60kg", with the gender text from DisplayTextUtils.
        sizeInfoBuf.append(" 性别:")
                .append(DisplayTextUtils.genderText(item.getPersonSex()))
                .append(" 身高:")
                .append(item.getPersonHeight())
                .append("cm")
                .append(" 体重:")
                .append(item.getPersonWeight())
                .append("kg");
        holder.setText(R.id.tv_physicist_size, sizeInfoBuf.toString());
        // The update time is epoch milliseconds turned into text with the utility's default
        // pattern.
        holder.setText(R.id.tv_last_update, String.format("该量体数据最新更新时间：%s", TimeUtils.millis2String(item.getUpdateTime())));
    }

    @Override
    public Class<VolumeBodyBean.PhysicistListBean> getClassName() {
        return VolumeBodyBean.PhysicistListBean.class;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_physicist_check, parent, false);
    }

    @Override
    public int getCheckViewId() {
        // The row's root view, not the checkbox, is named as the check view.
        return R.id.rootView;
    }
}
