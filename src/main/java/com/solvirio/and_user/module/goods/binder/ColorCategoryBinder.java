/*
 * Keeps one category radio button checked at a time and reports new picks through OnClickCallback.
 * selectPos records the chosen position and selectView the button drawn as checked. selectPos
 * begins at -1, so nothing is checked until the first click, and resetSelect returns to that
 * state. The row layout is the one passed to the constructor and must contain an R.id.rb_text
 * RadioButton.
 */
package com.solvirio.and_user.module.goods.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.GoodsCategoryBean;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class ColorCategoryBinder extends LwItemBinder<GoodsCategoryBean> {
    private RadioButton selectView;
    /**
     * -1 matches no row, so every row binds unchecked until a click sets a real position.
     */
    private int selectPos = -1;

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(mLayoutId, container, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, GoodsCategoryBean data) {
        holder.setText(R.id.rb_text, data.getGoodsCategoryName());
        // A recycled holder may already own the old checked button, so the old selectView is
        // unchecked only when it is a different view.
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
        holder.setOnClickListener(R.id.rb_text, v -> {
            int position = getPosition(holder);
            // Re-clicking the current choice is ignored and fires no callback.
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

    /**
     * Clears both fields and rebinds every row, so onBind unchecks each one. Afterwards a click on
     * any row, including the one chosen before, fires the callback again.
     */
    public void resetSelect() {
        selectPos = -1;
        selectView = null;
        getAdapter().notifyDataSetChanged();
    }

    public interface OnClickCallback {
        void onItemClick(GoodsCategoryBean bean, int position);
    }

    private OnClickCallback onClickCallback;

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    /**
     * Field initializers run before the constructor body, and the only constructor replaces this
     * default with its argument.
     */
    private int mLayoutId = R.layout.user_item_text_filter;

    public ColorCategoryBinder(int layoutId) {
        mLayoutId = layoutId;
    }
}
