package com.allavex.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the items of a LinearLayoutManager list: a gap after each item but the last, with
 * the same gap before the first and after the last when edges are included. A Rect gives every item
 * those offsets as they are.
 */
public class LinearSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean includeEdge;
    private final Rect rect;

    public LinearSpaceDecoration(int space) {
        this(space, false);
    }

    public LinearSpaceDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
        this.rect = null;
    }

    public LinearSpaceDecoration(Rect rect) {
        this.space = 0;
        this.includeEdge = false;
        this.rect = rect;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (rect != null) {
            outRect.set(rect);
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        boolean first = position == 0;
        boolean last = position == state.getItemCount() - 1;
        int before = first && includeEdge ? space : 0;
        int after = !last || includeEdge ? space : 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
