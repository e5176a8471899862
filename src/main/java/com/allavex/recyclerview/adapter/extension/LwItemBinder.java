/*
 * Base for the per-class binders that LwAdapter registers. A subclass supplies the row view and
 * fills it in onBind, and bindViewHolder then wires the item and child click listeners to the item
 * just bound. LwAdapter.register sets adapter. The context is refreshed from the parent or item
 * view at each create and bind.
 */
package com.allavex.recyclerview.adapter.extension;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allavex.recyclerview.adapter.multitype.LwAdapter;

public abstract class LwItemBinder<T> {

    public interface OnItemClickListener<T> {
        void onItemClick(LwViewHolder holder, T data);
    }

    public interface OnChildClickListener<T> {
        void onChildClick(LwViewHolder holder, View view, T data);
    }

    public interface HolderFunction<T> extends OnChildClickListener<T> {
    }

    public LwAdapter adapter;
    private Context context;
    private OnItemClickListener<T> onItemClickListener;
    /**
     * Keyed by child view id; a second listener for the same id replaces the first.
     */
    private final SparseArray<OnChildClickListener<T>> onChildClickListeners = new SparseArray<>();

    protected abstract View getView(LayoutInflater inflater, ViewGroup parent);

    protected abstract void onBind(LwViewHolder holder, T item);

    public LwAdapter getAdapter() {
        return adapter;
    }

    public Context getContext() {
        return context;
    }

    public int getPosition(LwViewHolder holder) {
        // Gives RecyclerView.NO_POSITION (-1) when the holder is not currently bound to an adapter
        // position.
        return holder.getBindingAdapterPosition();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    public void setOnChildClickListener(int id, OnChildClickListener<T> listener) {
        onChildClickListeners.put(id, listener);
    }

    public LwViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        context = parent.getContext();
        return new LwViewHolder(getView(inflater, parent));
    }

    public void bindViewHolder(LwViewHolder holder, T item) {
        context = holder.itemView.getContext();
        onBind(holder, item);
        // With no item listener set, any click listener already on the item view is left as it is.
        if (onItemClickListener != null) {
            // Set again on every bind, so the lambda always refers to the item this holder shows
            // now.
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(holder, item));
        }
        for (int i = 0; i < onChildClickListeners.size(); i++) {
            OnChildClickListener<T> listener = onChildClickListeners.valueAt(i);
            holder.setOnClickListener(onChildClickListeners.keyAt(i), v -> listener.onChildClick(holder, v, item));
        }
    }
}
