/*
 * Lays out its children left to right in rows, wrapping to a new row when the running x passes the
 * group's width. onMeasure and onLayout repeat the same arithmetic. Each child adds its width plus
 * 40 px to x, and a row is the child's height plus 20 px tall. On overflow the row count rises and
 * x restarts at the child width plus 50. onMeasure measures each child unconstrained, and onLayout
 * uses those measured sizes.
 */
package com.solvirio.and_user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 自动换行流式布局
 */
public class CommonRadioGroup extends RadioGroup {

    /**
     * OFFSET_X is the starting x. OFFSET_Y is the gap below each row, and twice it (40 px) is
     * added to x for each child.
     */
    private static final int OFFSET_X = 10;
    private static final int OFFSET_Y = 20;

    public CommonRadioGroup(Context context) {
        this(context, null);
    }

    public CommonRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();      // 按钮个数
        int maxWidth = r - l;                   // 可用宽度
        int totalX = OFFSET_X;                  // 按钮总和的宽度

        int totalY = 0;                         // 按钮总和的高度
        int childWidth;                         // 记录宽度
        int childHeight;                        // 记录高度
        int lineHeight;                         // 行高
        int hang = 0;                           // 行数
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();
            totalX += childWidth + OFFSET_Y * 2;
            lineHeight = childHeight + OFFSET_Y;
            // Rows are spaced by the current child's height plus 20, so the row bottom is (hang +
            // 1) × lineHeight.
            totalY = (hang * lineHeight) + lineHeight;
            // Example with width 300 and 100 × 40 children: the first ends at x 150 (10 + 140) and
            // spans 50..150 by 20..60. The second ends at 290. The third reaches 430 > 300, so it
            // moves to row 1, x resets to 150, and it spans 80..120 vertically.
            if (totalX > maxWidth) {
                // An overflowing first child stays on row 0 instead of opening a new row.
                if (i != 0) {
                    hang++;
                }
                // A child wider than the group is narrowed to maxWidth − 30 for placement.
                if (childWidth >= maxWidth) {
                    childWidth = maxWidth - 30;
                }
                totalX = childWidth + 50;
                totalY = (hang * lineHeight) + lineHeight;
            }

            // The right edge sits at totalX and the bottom at the row bottom, so the child is
            // placed from those two edges.
            child.layout(totalX - childWidth, totalY - (childHeight), totalX, totalY);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        getResources().getDisplayMetrics();
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        Log.e("maxWidth", maxWidth + "");
        int count = getChildCount();
        Log.e("cx", count + "");
        //x轴的位置
        int x = OFFSET_X;
        //y轴的位置
        int y = 30;
        //行数
        int rx = 1;
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() == GONE) {
                continue;
            }
            Log.e("rx", rx + "");
            // 按照图片的左上角可以依次排列，到边缘后换行
            child.measure(0, 0);
            int width = child.getMeasuredWidth();
            int hight = child.getMeasuredHeight();
            x += width + OFFSET_Y * 2;
            y = rx * (hight + OFFSET_Y);

            Log.e("x", x + "");
            Log.e("index", index + "");
            if (x > maxWidth) {
                if (index != 0) {
                    Log.e("hang", "++");
                    rx++;
                }
                if (width >= maxWidth) {
                    width = maxWidth - 30;
                }
                x = width + 50;
                //右边剩余宽度不多的时候宽度重置
                y = rx * (hight + OFFSET_Y);
            }
        }
        // The height is the bottom of the row holding the last visible child. With no visible
        // children it stays 30.
        setMeasuredDimension(maxWidth, y);
    }

}
