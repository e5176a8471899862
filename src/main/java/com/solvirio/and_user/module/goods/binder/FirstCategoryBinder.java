/*
 * Binds goods categories as a single-choice list on BaseSingleCheckBinder and shows each name in a
 * RadioButton that check ticks and unCheck clears. Two one-shot requests let the caller preselect
 * a row: setCheckFirst targets position 0 and setCheckPos a given position. Each is carried out
 * through the base class's check helper on that row's next bind and is then cleared. The layout is
 * the default filter item unless a layout id is passed to the constructor.
 */
package com.solvirio.and_user.module.goods.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.GoodsCategoryBean;
import com.allavex.common.base.BaseSingleCheckBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class FirstCategoryBinder extends BaseSingleCheckBinder<GoodsCategoryBean> {

    private int checkPos = -1;
    private boolean checkFirst;

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(mLayoutId, container, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, GoodsCategoryBean data) {
        super.onBind(holder, data);
        // Both requests are tested on every bind. If both are pending and checkPos is 0, select is
        // called twice for row 0, and both requests are then cleared.
        if (checkFirst && holder.getAdapterPosition() == 0) {
            getCheckHelper().select(data, holder, true);
            checkFirst = false;
        }
        if (checkPos == holder.getAdapterPosition()) {
            getCheckHelper().select(data, holder, true);
            checkPos = -1;
        }
        holder.setText(R.id.rb_text, data.getGoodsCategoryName());
    }

    @Override
    protected Class<GoodsCategoryBean> getClassName() {
        return GoodsCategoryBean.class;
    }

    @Override
    public void check(GoodsCategoryBean d, LwViewHolder viewHolder) {
        viewHolder.setChecked(R.id.rb_text, true);
    }

    @Override
    public void unCheck(GoodsCategoryBean d, LwViewHolder viewHolder) {
        viewHolder.setChecked(R.id.rb_text, false);
    }

    @Override
    protected int getCheckViewId() {
        return R.id.rootView;
    }

    public FirstCategoryBinder() {

    }
    public FirstCategoryBinder(int layoutId) {
        mLayoutId = layoutId;
    }

    public void setCheckFirst(boolean checkFirst) {
        this.checkFirst = checkFirst;
    }

    /**
     * Field initializers run before constructor bodies, so the int constructor overrides this
     * default while the empty one keeps it.
     */
    private int mLayoutId = R.layout.user_item_text_filter;

    public void setCheckPos(int checkPos) {
        this.checkPos = checkPos;
    }
}
