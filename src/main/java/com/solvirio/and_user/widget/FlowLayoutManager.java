/*
 * RecyclerView layout manager that places items left to right, wraps to a new line when the next
 * item would pass the padded width, and scrolls vertically. onLayoutChildren measures every
 * adapter item, records each rectangle in rectCache and groups items into Line objects. finishLine
 * vertically centers each item within its line's tallest height and stores the line. layoutItems
 * then attaches and positions only the lines overlapping the visible window shifted by
 * verticalOffset, and removes the views of other lines. scrollVerticallyBy clamps the offset
 * before re-running layoutItems.
 */
package com.solvirio.and_user.widget;

import android.graphics.Rect;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutManager extends RecyclerView.LayoutManager {

    public static final String TAG = "FlowLayoutManager";

    public final FlowLayoutManager self = this;

    //竖直方向上偏移量
    public int verticalOffset = 0;
    public int totalHeight = 0;

    public int width;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;

    public Line currentLine = new Line();
    public final List<Line> lines = new ArrayList<>();
    /**
     * Item rectangles keyed by adapter position, in content coordinates before scrolling.
     * layoutItems subtracts verticalOffset from them.
     */
    public final SparseArray<Rect> rectCache = new SparseArray<>();

    public int availableWidth;

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        Log.d(TAG, "onLayoutChildren");
        // With no items, all views are scrapped and the scroll offset returns to 0.
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            verticalOffset = 0;
            return;
        }
        //Detach and scrap the attached views
        if (!(getChildCount() == 0 && state.isPreLayout())) {
            detachAndScrapAttachedViews(recycler);
        } else {
            return;
        }
        // Scrapping leaves no children attached, so the width and paddings are re-read on every
        // pass that gets here.
        if (getChildCount() == 0) {
            width = getWidth();
            getHeight();
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            paddingTop = getPaddingTop();
            availableWidth = width - paddingLeft - paddingRight;
        }
        totalHeight = 0;
        int offsetX = 0;
        int offsetY = paddingTop;
        currentLine = new Line();
        lines.clear();
        rectCache.clear();
        removeAllViews();
        int maxHeightItem = 0;
        int offsetX_new;
        // Every adapter item is fetched and measured on each layout, not only the visible ones.
        for (int i = 0; i < getItemCount(); i++) {
            Log.d(TAG, "index:" + i);
            View view = recycler.getViewForPosition(i);
            if (View.GONE == view.getVisibility()) {
                // A GONE item gets no rect, but if it is the last item the open line is still
                // closed and counted.
                if (i == (getItemCount() - 1)) {
                    finishLine();
                    totalHeight += maxHeightItem;
                }
                continue;
            }
            //Measure the view to obtain the correct width and height
            measureChildWithMargins(view, 0, 0);
            int childWidth = getDecoratedMeasuredWidth(view);
            int childHeight = getDecoratedMeasuredHeight(view);
            offsetX_new = offsetX + childWidth;
            // An item fits when its right edge, relative to paddingLeft, stays within
            // availableWidth, equality included. Example with availableWidth 300 and 120-wide
            // items: the first two end at 120 and 240. The third would end at 360, so it opens a
            // new line at x 0.
            if (offsetX_new <= availableWidth) {
                int left = paddingLeft + offsetX, top = offsetY;
                //Cache the view's Rect to the map
                Rect rect = rectCache.get(i);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(left, top, left + childWidth, top + childHeight);
                rectCache.put(i, rect);
                //Increase the x offset
                offsetX += childWidth;
                //Collect the highest view in this line, and use it to be the line's height
                maxHeightItem = Math.max(maxHeightItem, childHeight);
                currentLine.addItem(new ItemInfo(childHeight, view, rect));
                currentLine.setTop(offsetY);
                currentLine.setHeight(maxHeightItem);
            } else {
                // The current line is closed and offsetY moves down by its tallest item before
                // this item is placed, so the item starts the next line.
                finishLine();
                //Move down by the finished line's height
                offsetY += maxHeightItem;
                totalHeight += maxHeightItem;
                //Reset the x offset
                offsetX = 0;
                int left = paddingLeft + offsetX, top = offsetY;
                Rect rect = rectCache.get(i);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(left, top, left + childWidth, top + childHeight);
                rectCache.put(i, rect);
                //Increase the x offset
                offsetX += childWidth;
                //Update the array
                currentLine.addItem(new ItemInfo(childHeight, view, rect));
                currentLine.setTop(offsetY);
                currentLine.setHeight(childHeight);
                // The new line's tallest height starts from this item alone.
                maxHeightItem = childHeight;
            }
            // The last item closes its line; without this the final line would be missing from
            // lines and from totalHeight.
            if (i == (getItemCount() - 1)) {
                finishLine();
                totalHeight += maxHeightItem;
            }
        }
        // Raising totalHeight to at least the available height keeps the maximum scroll offset
        // from going negative.
        totalHeight = Math.max(totalHeight, getAvailableHeight());
        layoutItems(recycler, state);
    }

    /**
     * Vertically centers the items of the current line and stores the line.
     */
    public final void finishLine() {
        List<ItemInfo> items = currentLine.items;
        for (int j = 0; j < items.size(); j++) {
            ItemInfo itemInfo = items.get(j);
            View view_x = itemInfo.view;
            int position_x = getPosition(view_x);
            // The target top is line top + (line height − item height) / 2, and only items above
            // it move down. Example: line top 100, height 60, item 40 tall gives a target of 110,
            // so the rect becomes 110..150.
            if (rectCache.get(position_x).top < (currentLine.top + (currentLine.height - items.get(j).height) / 2f)) {
                Rect rect = rectCache.get(position_x);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(rectCache.get(position_x).left, (int) (currentLine.top + (currentLine.height - items.get(j).height) / 2f), rectCache.get(position_x).right, (int) ((currentLine.top + (currentLine.height - items.get(j).height) / 2f) + getDecoratedMeasuredHeight(view_x)));
                rectCache.put(position_x, rect);
                itemInfo.setRect(rect);
                items.set(j, itemInfo);
            }
        }
        currentLine.items = items;
        lines.add(currentLine);
        // A fresh Line is started so later items are not added to the stored one.
        currentLine = new Line();
    }

    public final void layoutItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Pre-layout attaches no views.
        if (state.isPreLayout()) {
            return;
        }
        // Visible window in content coordinates: the padded bounds shifted down by verticalOffset.
        Rect displayFrame = new Rect(getPaddingLeft(), getPaddingTop() + verticalOffset, getWidth() - getPaddingRight(), verticalOffset + (getHeight() - getPaddingBottom()));
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            float lineTop = line.top;
            float lineBottom = lineTop + line.height;
            // A line is shown if any part of it overlaps the window.
            if (lineTop < displayFrame.bottom && displayFrame.top < lineBottom) {
                List<ItemInfo> items = line.items;
                for (int j = 0; j < items.size(); j++) {
                    View view = items.get(j).view;
                    measureChildWithMargins(view, 0, 0);
                    addView(view);
                    Rect rect = items.get(j).rect;
                    // Rects are in content coordinates, so verticalOffset is subtracted to get
                    // on-screen positions.
                    layoutDecoratedWithMargins(view, rect.left, rect.top - verticalOffset, rect.right, rect.bottom - verticalOffset);
                }
            } else {
                List<ItemInfo> items = line.items;
                for (int j = 0; j < items.size(); j++) {
                    View view = items.get(j).view;
                    removeView(view);
                }
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        Log.d("TAG", "totalHeight:" + totalHeight);
        int realDy = dy;
        // The offset is clamped to 0..totalHeight − available height. Example: totalHeight 1000,
        // available 600, offset 350, dy 100 gives 450, which exceeds 400, so realDy is 50 and the
        // offset ends at 400.
        if (verticalOffset + dy < 0) {
            realDy = -verticalOffset;
        } else if (verticalOffset + dy > totalHeight - getAvailableHeight()) {
            realDy = totalHeight - getAvailableHeight() - verticalOffset;
        }
        verticalOffset += realDy;
        // Attached views move at once, then layoutItems adds lines scrolled into view and removes
        // those scrolled out.
        offsetChildrenVertical(-realDy);
        layoutItems(recycler, state);
        // Returning less than dy tells RecyclerView that the edge was reached.
        return realDy;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /**
     * Class criteria:
     * <p>
     * Cache all items' info for later.
     */
    public class ItemInfo {
        /**
         * Decorated measured height, which finishLine uses to center the item.
         */
        public int height;
        public View view;
        public Rect rect;

        public ItemInfo(int height, View view, Rect rect) {
            this.height = height;
            this.view = view;
            this.rect = rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }
    }

    /**
     * Class criteria:
     * <p>
     * Cache a line of item views.
     */
    public class Line {

        /**
         * Content y of the line's top; height is the tallest item's decorated height.
         */
        public float top;
        public float height;
        public List<ItemInfo> items = new ArrayList<>();

        public void addItem(ItemInfo itemInfo) {
            items.add(itemInfo);
        }

        public void setTop(float top) {
            this.top = top;
        }

        public void setHeight(float height) {
            this.height = height;
        }
    }

    /**
     * 获取可用高度：去除内边距,RecyclerView的高度-上内边距-下内边距
     *
     * @return Available rect height
     */
    public final int getAvailableHeight() {
        return self.getHeight() - self.getPaddingBottom() - self.getPaddingTop();
    }

    /**
     * Adds space on all four sides of each item. Because the layout manager uses decorated sizes,
     * neighbouring items end up 2 × space apart.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public final int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
        }
    }

}
