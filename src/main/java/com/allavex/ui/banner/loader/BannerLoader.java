package com.allavex.ui.banner.loader;

import android.content.Context;

/**
 * Makes the view of one banner page and fills it with one item.
 */
public interface BannerLoader<T, V> {

    void loadView(Context context, T path, V view);

    V createView(Context context);
}
