package com.allavex.common.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fa.Checkable;
import fa.CheckHelper;

import ta.ItemBinder;
import ta.ItemViewHolder;

public abstract class BaseSingleCheckBinder<T> extends ItemBinder<T>
        implements Checkable.OnCheckListener<T, ItemViewHolder> {

    public CheckHelper mCheckHelper;

    /**
     * getClassName() is called from this constructor, before subclass fields are initialized, so
     * overrides must not depend on them.
     */
    public BaseSingleCheckBinder() {
        mCheckHelper = new CheckHelper();
        // This binder registers itself as the listener, so check and unCheck are its own
        // callbacks.
        mCheckHelper.h(getClassName(), this);
    }

    public CheckHelper getCheckHelper() {
        return mCheckHelper;
    }

    public T getCheckedItem() {
        return mCheckHelper.r();
    }

    public abstract int getCheckViewId();

    public abstract Class<T> getClassName();

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBind(ItemViewHolder holder, T data) {
        // Each bind passes the item, its holder and the check view id to the shared helper.
        mCheckHelper.d(data, holder, getCheckViewId());
    }

    @Override
    public abstract void check(T data, ItemViewHolder holder);
    @Override
    public abstract void unCheck(T data, ItemViewHolder holder);


}
