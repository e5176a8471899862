/*
 * Inflates item_message for string items but binds nothing, so every row shows the layout's own
 * content whatever string it holds.
 */
package com.solvirio.and_user.module.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.and_user.R;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class MessageBinder extends LwItemBinder<String> {

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_message, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, String data) {
    }
}
