package com.allavex.common.base;

import function.o_2;

import ea.BaseView;
import ea.MvpPresenter;

import java.util.List;

import na.PageManager;

import xe.f_2;
import xe.j_2;

public class BasePresenter<V extends BaseView> extends MvpPresenter<V> {

    private volatile PageManager mPageManager;

    /**
     * Created lazily with double-checked locking. The volatile field makes the single instance
     * visible across threads.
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


    public <T> j_2<T, T> loadingTransformer() {
        return f_ -> f_.j(c_ -> {
            getV().showLoading();
        }).h(() -> {
            // The view may already be detached when the stream ends, so hiding is guarded.
            if (getV() != null) {
                getV().hideLoading();
            }
        });
    }

    public <T> j_2<T, T> loadingTransformer(int type) {
        return f_ -> f_.j(c_ -> {
            // Type 2 never shows the loader but still hides it when the stream terminates.
            if (type == 2){
                return;
            }
            put(f_2.k().u(ze.a_2.a()).B(o -> {
                if (getV() != null) {
                    getV().showLoading();
                }
            }));
        }).h(() -> {
            if (getV() != null) {
                getV().hideLoading();
            }
        });
    }

    public static <T> j_2<T, T> threadTransformer() {
        return f_ -> f_.G(uf.a_2.b()).u(ze.a_2.a());
    }

    /**
     * Uses the default tag "PAGE_MANAGER".
     */
    public <T extends List> o_2<T, T> pageFunction(int pageIndex) {
        return pageFunction("PAGE_MANAGER", pageIndex);
    }

    /**
     * Page 1 is always recorded, so a refresh resets the state even when empty. Later pages are
     * recorded only if non-empty: after pages 1 and 2, an empty page 3 leaves 2 recorded.
     */
    public <T extends List> o_2<T, T> pageFunction(String tag, int pageIndex) {
        return t -> {
            // 下拉刷新请求到了数据都要更新 刷新状态
            if (pageIndex == 1)  getPageManager().h(tag, pageIndex);
            else if (t != null && t.size() != 0) {
                getPageManager().h(tag, pageIndex);
            }
            return t;
        };
    }

}
