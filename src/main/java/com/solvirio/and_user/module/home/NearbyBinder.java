/*
 * Shows each String item by inflating R.layout.user_test and setting the item as the text of its
 * R.id.text view.
 */
package com.solvirio.and_user.module.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.and_user.R;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class NearbyBinder extends LwItemBinder<String> {
    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        return inflater.inflate(R.layout.user_test, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, String item) {
        holder.setText(R.id.text, item);
    }
}
