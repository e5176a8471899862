/*
 * A ViewHolder that looks each view up by id once and caches it. Its chained setters fetch the
 * view by id and cast it to the widget type they need. All three visibility setters map true to
 * VISIBLE and false to GONE.
 */
package com.allavex.recyclerview.adapter.extension;

import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LwViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public LwViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The return type is inferred at the call site, so a view of another class throws
     * ClassCastException where the result is used. An id that is not found caches null and is
     * searched again on the next call.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public <T extends View> T findView(int id) {
        return getView(id);
    }

    public View getRoot() {
        return itemView;
    }

    public View getConvertView() {
        return itemView;
    }

    /**
     * The view must be a TextView, or the cast throws.
     */
    public LwViewHolder setText(int id, CharSequence text) {
        ((TextView) findView(id)).setText(text);
        return this;
    }

    public LwViewHolder setTextRes(int id, int resId) {
        ((TextView) findView(id)).setText(resId);
        return this;
    }

    public LwViewHolder setTextColor(int id, int color) {
        ((TextView) findView(id)).setTextColor(color);
        return this;
    }

    /**
     * true shows the view; false makes it GONE, so it takes no space.
     */
    public LwViewHolder setGone(int id, boolean visible) {
        findView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public LwViewHolder setVisible(int id, boolean visible) {
        findView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public LwViewHolder setShown(int id, boolean shown) {
        return setVisible(id, shown);
    }

    /**
     * CompoundButton fires any attached OnCheckedChangeListener when the state actually changes.
     */
    public LwViewHolder setChecked(int id, boolean checked) {
        ((CompoundButton) findView(id)).setChecked(checked);
        return this;
    }

    public LwViewHolder setBackgroundRes(int id, int resId) {
        findView(id).setBackgroundResource(resId);
        return this;
    }

    public LwViewHolder setBackgroundColor(int id, int color) {
        findView(id).setBackgroundColor(color);
        return this;
    }

    /**
     * Replaces any click listener the view already has.
     */
    public LwViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        findView(id).setOnClickListener(listener);
        return this;
    }

    public LwViewHolder setOnCheckedChangeListener(int id, CompoundButton.OnCheckedChangeListener listener) {
        ((CompoundButton) findView(id)).setOnCheckedChangeListener(listener);
        return this;
    }
}
