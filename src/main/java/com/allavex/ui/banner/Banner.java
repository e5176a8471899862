/*
 * Keeps the items and hands each page position to the BannerLoader through an inner PagerAdapter
 * that rebuilds all pages on every data change. Auto play is one self-rescheduling Runnable posted
 * on this view: start posts it, stopAutoPlay and detaching remove it, and playing guards any run
 * already queued. Each turn moves forward one page and wraps to the first.
 */
package com.allavex.ui.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.allavex.ui.banner.loader.BannerLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through a list of items (usually image URLs), one page per item, each made by a
 * BannerLoader; turns to the next page every delay while started, and reports page clicks.
 */
public class Banner extends FrameLayout {

    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }

    private final ViewPager pager;
    private final List<Object> items = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private BannerLoader loader;
    private OnBannerClickListener clickListener;
    /**
     * Milliseconds between page turns; a new value takes effect from the next scheduling.
     */
    private int delayTime = 2000;
    private boolean playing;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // With fewer than two items it ends without rescheduling. A later start, or setImages
            // while playing, posts it again.
            if (!playing || items.size() < 2) {
                return;
            }
            // Wraps around: with 3 items, page 2 moves to page 0.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size());
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The adapter reads items directly, so setImages has to notify it.
        pager.setAdapter(new PageAdapter());
    }

    public Banner setImageLoader(BannerLoader<?, ?> loader) {
        this.loader = loader;
        return this;
    }

    public Banner setBannerLoader(BannerLoader<?, ?> loader) {
        return setImageLoader(loader);
    }

    public Banner setImages(List<?> images) {
        // Copies the list, so later changes to the caller's list don't show here; null clears the
        // banner.
        items.clear();
        if (images != null) {
            items.addAll(images);
        }
        pager.getAdapter().notifyDataSetChanged();
        // Restarting makes the delay count from the new list and resumes a runnable that stopped
        // for lack of items.
        if (playing) {
            start();
        }
        return this;
    }

    public Banner loadImagePaths(List<?> images) {
        return setImages(images);
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public Banner start() {
        // Removing first keeps a single pending runnable when start is called again.
        removeCallbacks(nextPage);
        playing = true;
        postDelayed(nextPage, delayTime);
        return this;
    }

    public void startAutoPlay() {
        start();
    }

    public void stopAutoPlay() {
        playing = false;
        removeCallbacks(nextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Re-attaching does not resume play; start has to be called again.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the ViewPager destroy and recreate every page on
            // notifyDataSetChanged, so pages and their captured positions match the new items.
            return POSITION_NONE;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A loader must be set before any items are shown, and the views it creates must be
            // Views.
            View view = (View) loader.createView(getContext());
            loader.loadView(getContext(), items.get(position), view);
            view.setOnClickListener(v -> {
                if (clickListener != null) {
                    // Reports the page's index in items.
                    clickListener.onBannerClick(position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
