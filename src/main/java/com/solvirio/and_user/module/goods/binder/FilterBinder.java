/*
 * Binds plain text filter options as a single-choice list on BaseSingleCheckBinder, ticking the
 * row's RadioButton in check and clearing it in unCheck. setCheckPos asks for one position to be
 * selected through the base class's check helper the next time that row is bound.
 */
package com.solvirio.and_user.module.goods.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.and_user.R;
import com.allavex.common.base.BaseSingleCheckBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class FilterBinder extends BaseSingleCheckBinder<String> {

    /**
     * One-shot request: once the row at this adapter position binds and is selected, the field
     * goes back to -1, so later rebinds leave the user's choice alone. For example, setCheckPos(2)
     * selects the third option once.
     */
    private int checkPos = -1;

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.user_item_text_filter, container, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, String data) {
        super.onBind(holder, data);
        if (checkPos == holder.getAdapterPosition()) {
            getCheckHelper().select(data, holder, true);
            checkPos = -1;
        }
        holder.setText(R.id.rb_text, data);
    }

    @Override
    protected Class<String> getClassName() {
        return String.class;
    }

    @Override
    public void check(String data, LwViewHolder holder) {
        holder.setChecked(R.id.rb_text, true);
    }

    @Override
    public void unCheck(String data, LwViewHolder holder) {
        holder.setChecked(R.id.rb_text, false);
    }

    @Override
    protected int getCheckViewId() {
        return R.id.rootView;
    }

    public void setCheckPos(int checkPos) {
        this.checkPos = checkPos;
    }

}
