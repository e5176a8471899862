/*
 * Fills the footer row that closes a list, showing the bean's own text or a fixed fallback.
 */
package com.solvirio.and_user.module.store.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.LoadEndBean;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class EndBinder extends LwItemBinder<LoadEndBean> {

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_load_end, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, LoadEndBean item) {
        // Empty or null content falls back to the built-in message, so the footer is never left
        // blank.
        if (!TextUtils.isEmpty(item.getContent())) {
            holder.setText(R.id.tv_load_end, item.getContent());
        } else {
            holder.setText(R.id.tv_load_end, "数据已加载完毕");
        }
    }
}
