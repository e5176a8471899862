/*
 * Builds one TextView tab per page of a ViewPager's adapter and keeps them in step with the pager.
 * A tap sets the pager's page, the pager's page-change callback calls select, and select records
 * the index and recolours the tabs. onDraw then paints the indicator under the recorded tab.
 */
package com.allavex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of equal tabs titled by a ViewPager's page titles, with an indicator image of a set size
 * centred under the selected tab. Tapping a tab turns the pager to its page.
 */
public class MyTabLayout extends LinearLayout {
    /**
     * Stored so that tabs built later by setWithViewPager get the same padding as the existing
     * ones.
     */
    private final Rect tabPadding = new Rect();
    private Drawable indicator;
    private int indicatorWidth;
    private int indicatorHeight;
    private int selected;

    public MyTabLayout(Context context) {
        this(context, null);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A LinearLayout without a background skips onDraw by default. Clearing the flag lets the
        // indicator draw.
        setWillNotDraw(false);
    }

    public void setIndicatorImageRes(int resId) {
        indicator = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setIndicatorSize(int width, int height) {
        indicatorWidth = width;
        indicatorHeight = height;
        invalidate();
    }

    public void setTabPadding(int left, int top, int right, int bottom) {
        tabPadding.set(left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPadding(left, top, right, bottom);
        }
    }

    public void setWithViewPager(ViewPager viewPager) {
        // The old tabs are dropped so that tabs and pages match one to one. A pager with no
        // adapter is left with no tabs.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(tabPadding.left, tabPadding.top, tabPadding.right, tabPadding.bottom);
            // The lambda needs an effectively final copy of i.
            int page = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            // Width 0 with weight 1 shares the row equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Syncs to the pager's current page at once, because the listener fires only on later
        // changes.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.parseColor("#FF333333") : Color.parseColor("#FF999999"));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing until an indicator is set, and while the selected index has no tab, such
        // as before setWithViewPager.
        if (indicator == null || selected >= getChildCount()) {
            return;
        }
        TextView tab = (TextView) getChildAt(selected);
        int width = indicatorWidth > 0 ? indicatorWidth : tab.getWidth();
        int height = indicatorHeight > 0 ? indicatorHeight : indicator.getIntrinsicHeight();
        // Example: a tab from 200 to 400 with indicator width 60 centres at 300 and spans 270 to
        // 330 along the bottom edge.
        int centre = (tab.getLeft() + tab.getRight()) / 2;
        indicator.setBounds(centre - width / 2, getHeight() - height, centre + width / 2, getHeight());
        indicator.draw(canvas);
    }
}
