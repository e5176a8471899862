/*
 * Base presenter for the app's Flowable streams. Transformers add the view's loading indicator and
 * the io-to-main threading, and the page functions record in a lazily created PageManager which
 * page was last loaded for each tag.
 */
package com.allavex.common.base;

import io.reactivex.functions.Function;

import ea.BaseView;
import ea.MvpPresenter;

import java.util.List;

import na.PageManager;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BasePresenter<V extends BaseView> extends MvpPresenter<V> {

    private volatile PageManager mPageManager;

    /**
     * Uses double-checked locking on the volatile field, so concurrent first calls still create a
     * single PageManager.
     */
    public PageManager getPageManager() {
        if (mPageManager == null) {
            synchronized (this) {
                if (mPageManager == null) {
                    mPageManager = new PageManager();
                }
            }
        }
        return mPageManager;
    }


    /**
     * Shows the loading indicator on the thread that subscribes. doFinally hides it on completion,
     * error or cancellation, but only if a view is still attached.
     */
    public <T> FlowableTransformer<T, T> loadingTransformer() {
        return f_ -> f_.doOnSubscribe(c_ -> {
            getV().showLoading();
        }).doFinally(() -> {
            if (getV() != null) {
                getV().hideLoading();
            }
        });
    }

    /**
     * Type 2 skips showing the indicator, but doFinally still hides it. For any other type,
     * showing is posted to the main thread through a one-shot Flowable whose subscription is
     * passed to put, so subscribing from a background thread is allowed.
     */
    public <T> FlowableTransformer<T, T> loadingTransformer(int type) {
        return f_ -> f_.doOnSubscribe(c_ -> {
            if (type == 2){
                return;
            }
            put(Flowable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                if (getV() != null) {
                    getV().showLoading();
                }
            }));
        }).doFinally(() -> {
            if (getV() != null) {
                getV().hideLoading();
            }
        });
    }

    public static <T> FlowableTransformer<T, T> threadTransformer() {
        return f_ -> f_.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public <T extends List> Function<T, T> pageFunction(int pageIndex) {
        return pageFunction("PAGE_MANAGER", pageIndex);
    }

    /**
     * Passes the list through unchanged. Page 1 is always recorded, so a refresh resets the state
     * even when it returns nothing. Later pages are recorded only when non-empty: if page 3 comes
     * back empty, the stored index stays at 2.
     */
    public <T extends List> Function<T, T> pageFunction(String tag, int pageIndex) {
        return t -> {
            // 下拉刷新请求到了数据都要更新 刷新状态
            if (pageIndex == 1)  getPageManager().set(tag, pageIndex);
            else if (t != null && t.size() != 0) {
                getPageManager().set(tag, pageIndex);
            }
            return t;
        };
    }

}
