/*
 * Splits the horizontal gaps and the left and right edges evenly across a grid's columns, using
 * each cell's span index and size from the span lookup. It adds vertical gaps above every row but
 * the first, with the top and bottom edges on the first and last rows.
 */
package com.allavex.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a GridLayoutManager grid, and around its edges.
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;
    private final int top;
    private final int bottom;
    private final int left;
    private final int right;

    public GridSpaceDecoration(int horizontal, int vertical) {
        this(horizontal, vertical, 0, 0, 0, 0);
    }

    public GridSpaceDecoration(int horizontal, int vertical, int top, int bottom, int left, int right) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Views without an adapter position, and layouts that are not grids, get no offsets.
        if (position < 0 || !(manager instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager grid = (GridLayoutManager) manager;
        int spanCount = grid.getSpanCount();
        GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
        int column = lookup.getSpanIndex(position, spanCount);
        int span = lookup.getSpanSize(position);
        int row = lookup.getSpanGroupIndex(position, spanCount);
        // The row of the final item, the only row that gets bottom padding.
        int lastRow = lookup.getSpanGroupIndex(state.getItemCount() - 1, spanCount);
        // Every column gets the same share of the edges and gaps, so the cells keep equal widths.
        int share = (left + right + horizontal * (spanCount - 1)) / spanCount;
        // With 3 columns, horizontal 30 and no edges, share is 20. Left/right offsets are 0/20,
        // 10/10 and 20/0, so neighbours end up 30 apart. Integer division rounds share down.
        outRect.left = left + column * (horizontal - share);
        outRect.right = share - (left + (column + span - 1) * (horizontal - share));
        // The first row gets the top edge; every later row gets the vertical gap above it.
        outRect.top = row == 0 ? top : vertical;
        outRect.bottom = row == lastRow ? bottom : 0;
    }
}
