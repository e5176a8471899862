/*
 * Maps each item to a view type equal to the index of the binder registered for its class, and
 * that binder creates and fills the row. View types share one int space: binder indexes are 0 and
 * up, the empty row is -1, and footer i gets -1000 - i, which onBindViewHolder turns back into i.
 * Only addFooterView notifies the RecyclerView itself.
 */
package com.allavex.recyclerview.adapter.multitype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allavex.common.adapter.MyEmptyBinder;
import com.allavex.recyclerview.adapter.extension.EmptyBinder;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

import java.util.ArrayList;
import java.util.List;

import ha.EmptyStateData;

/**
 * Shows each item with the binder registered for its class. With no items, the empty binder's view
 * is shown while the empty view is enabled; footer views follow the items.
 */
public class LwAdapter extends RecyclerView.Adapter<LwViewHolder> {

    private static final int TYPE_EMPTY = -1;
    private static final int TYPE_FOOTER = -1000;

    private List<?> items;
    /**
     * Parallel lists: the binder at index i handles classes.get(i), and i is its view type.
     */
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<LwItemBinder<?>> binders = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private EmptyBinder emptyBinder;
    private boolean emptyViewEnable = true;

    public LwAdapter() {
        this(new Items());
    }

    public LwAdapter(List<?> items) {
        this.items = items;
    }

    /**
     * Lookup follows registration order, so a class registered twice resolves to its first binder.
     */
    public <T> LwAdapter register(Class<? extends T> clazz, LwItemBinder<T> binder) {
        binder.adapter = this;
        classes.add(clazz);
        binders.add(binder);
        return this;
    }

    /**
     * Only swaps the list; the RecyclerView shows the change once the adapter is notified.
     */
    public void setItems(List<?> items) {
        this.items = items;
    }

    public List<?> getItems() {
        return items;
    }

    public void setEmptyBinder(EmptyBinder emptyBinder) {
        this.emptyBinder = emptyBinder;
    }

    public void setEmptyView(int layoutId) {
        // Inflates the layout without attaching it, since the RecyclerView adds the holder's view
        // itself.
        setEmptyBinder((inflater, parent) -> inflater.inflate(layoutId, parent, false));
    }

    public void setEmptyItem(EmptyStateData data) {
        setEmptyBinder(new MyEmptyBinder(data.getText()));
    }

    public void setEmptyState(EmptyStateData data) {
        setEmptyItem(data);
    }

    public void setEmptyViewEnable(boolean enable) {
        emptyViewEnable = enable;
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        // A full refresh, because footer positions depend on the body count.
        notifyDataSetChanged();
    }

    private boolean showEmpty() {
        // The empty row appears only when all three hold; otherwise an empty list shows just the
        // footers.
        return items.isEmpty() && emptyViewEnable && emptyBinder != null;
    }

    private int bodyCount() {
        // For example, an empty list with a binder gives a body of 1, so footers start at position
        // 1; with 5 items they start at 5.
        return showEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemCount() {
        return bodyCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= bodyCount()) {
            // A footer's index is its offset past the body: with 3 items, position 4 is footer 1,
            // view type -1001.
            return TYPE_FOOTER - (position - bodyCount());
        }
        if (showEmpty()) {
            return TYPE_EMPTY;
        }
        // Tries the exact class first, then the first registered class that is a superclass or
        // interface of it.
        Class<?> clazz = items.get(position).getClass();
        int index = classes.indexOf(clazz);
        for (int i = 0; index < 0 && i < classes.size(); i++) {
            if (classes.get(i).isAssignableFrom(clazz)) {
                index = i;
            }
        }
        if (index < 0) {
            // An item whose class matches no registration fails here.
            throw new IllegalStateException("No binder registered for " + clazz.getName());
        }
        return index;
    }

    @NonNull
    @Override
    public LwViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_EMPTY) {
            return new LwViewHolder(emptyBinder.getView(inflater, parent));
        }
        // A footer gets an empty FrameLayout holder, and the footer view goes into it at bind
        // time, because one footer can move between holders.
        if (viewType <= TYPE_FOOTER) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new LwViewHolder(frame);
        }
        return binders.get(viewType).createViewHolder(inflater, parent);
    }

    /**
     * The unchecked cast is consistent because getItemViewType chose this binder from the item's
     * class.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull LwViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        // The empty view carries no item data, so there is nothing to bind.
        if (viewType == TYPE_EMPTY) {
            return;
        }
        if (viewType <= TYPE_FOOTER) {
            View footer = footerViews.get(TYPE_FOOTER - viewType);
            FrameLayout frame = (FrameLayout) holder.itemView;
            // A view can have only one parent, so the footer is taken out of any older frame
            // before it is added. If it is already in this frame, nothing changes.
            if (footer.getParent() != frame) {
                if (footer.getParent() != null) {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                frame.removeAllViews();
                frame.addView(footer);
            }
            return;
        }
        ((LwItemBinder<Object>) binders.get(viewType)).bindViewHolder(holder, items.get(position));
    }
}
