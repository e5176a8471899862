package com.allavex.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout whose selected-tab indicator is an image of a set size, centred under the tab.
 */
public class MyTabLayout extends TabLayout {
    private int indicatorWidth;
    private Rect tabPadding;

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorImageRes(int resId) {
        setSelectedTabIndicator(new CenteredDrawable(ContextCompat.getDrawable(getContext(), resId)));
        setSelectedTabIndicatorColor(Color.TRANSPARENT);
    }

    public void setIndicatorSize(int width, int height) {
        indicatorWidth = width;
        setSelectedTabIndicatorHeight(height);
    }

    public void setTabPadding(int left, int top, int right, int bottom) {
        for (int i = 0; i < getTabCount(); i++) {
            getTabAt(i).view.setPadding(left, top, right, bottom);
        }
        tabPadding = new Rect(left, top, right, bottom);
    }

    public void setWithViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager);
        if (tabPadding != null) {
            setTabPadding(tabPadding.left, tabPadding.top, tabPadding.right, tabPadding.bottom);
        }
    }

    private class CenteredDrawable extends DrawableWrapper {
        CenteredDrawable(Drawable drawable) {
            super(drawable);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            int half = indicatorWidth > 0 ? indicatorWidth / 2 : bounds.width() / 2;
            getDrawable().setBounds(bounds.centerX() - half, bounds.top, bounds.centerX() + half, bounds.bottom);
        }
    }
}
