/*
 * Base item binder for lists where one item can be checked at a time. Each binder owns a
 * CheckHelper registered with its item class and with itself as the listener. onBind hands every
 * item, its holder and the check view id to the helper, and the helper calls the subclass's check
 * and unCheck methods.
 */
package com.allavex.common.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fa.Checkable;
import fa.CheckHelper;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public abstract class BaseSingleCheckBinder<T> extends LwItemBinder<T>
        implements Checkable.OnCheckListener<T, LwViewHolder> {

    public CheckHelper mCheckHelper;

    public BaseSingleCheckBinder() {
        mCheckHelper = new CheckHelper();
        // getClassName is called from the constructor, before the subclass's fields are set, so
        // overrides must return a constant class.
        mCheckHelper.register(getClassName(), this);
    }

    public CheckHelper getCheckHelper() {
        return mCheckHelper;
    }

    public T getCheckedItem() {
        return mCheckHelper.getChecked();
    }

    public abstract int getCheckViewId();

    public abstract Class<T> getClassName();

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBind(LwViewHolder holder, T data) {
        mCheckHelper.bind(data, holder, getCheckViewId());
    }

    @Override
    public abstract void check(T data, LwViewHolder holder);
    @Override
    public abstract void unCheck(T data, LwViewHolder holder);


}
