/*
 * Shows store goods categories as a row of radio buttons, with one checked at a time, and reports
 * a newly picked category through OnClickCallback. selectPos holds the chosen adapter position and
 * starts at 0, so the first category is checked before any click. selectView holds the RadioButton
 * now drawn as checked. onBind restores the checked state from selectPos, while the click listener
 * updates both fields directly, so the old button is cleared without rebinding the list.
 */
package com.solvirio.and_user.module.goods;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.StoreDetailsBean;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class GoodsFilterBinder extends LwItemBinder<StoreDetailsBean.StoreGoodsCateBean> {
    /**
     * Shared by all rows and kept so the next pick can uncheck this button at once. Because views
     * are recycled, it may now show another item, which is why onBind also sets non-selected rows
     * unchecked.
     */
    private RadioButton selectView;
    private int selectPos = 0;

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.item_text_selector, container, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, StoreDetailsBean.StoreGoodsCateBean data) {
        holder.setText(R.id.rb_text, data.getGoodsCategoryName());
        // A recycled holder can reuse the old checked button, so the previous selectView is
        // cleared only when it is a different view from this row's.
        if (getPosition(holder) == selectPos) {
            holder.setChecked(R.id.rb_text, true);
            //撤销选中上一个
            if (selectView != null && selectView != holder.getView(R.id.rb_text)) {
                selectView.setChecked(false);
            }
            selectView = (RadioButton) holder.getView(R.id.rb_text);
        } else {
            holder.setChecked(R.id.rb_text, false);
        }
        // Clicking the already selected position does nothing and fires no callback. Otherwise the
        // new button is checked, the old one unchecked and both fields updated, and only then does
        // the callback run with the new position.
        holder.setOnClickListener(R.id.rb_text, v -> {
            int position = getPosition(holder);
            if (position == selectPos) {
                return;
            }
            RadioButton button = (RadioButton) v;
            button.setChecked(true);
            //撤销选中上一个
            if (selectView != null) {
                selectView.setChecked(false);
            }
            selectView = button;
            selectPos = position;
            if (onClickCallback != null) {
                onClickCallback.onItemClick(data, position);
            }
        });
    }

    public interface OnClickCallback {
        void onItemClick(StoreDetailsBean.StoreGoodsCateBean bean, int position);
    }

    private OnClickCallback onClickCallback;

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }
}
