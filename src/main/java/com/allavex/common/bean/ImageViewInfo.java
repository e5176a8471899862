package com.allavex.common.bean;

import android.graphics.Rect;

import com.previewlibrary.IThumbViewInfo;

/**
 * One picture to preview: its URL and where its thumbnail shows on screen.
 */
public class ImageViewInfo implements IThumbViewInfo {

    private final String url;
    private Rect bounds;

    public ImageViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
