/*
 * Runs long-press drag reordering of picture tiles through ItemTouchHelper and passes each move or
 * removal to PictureDragAdapter. The add tile (view type 1) gets no movement flags, so it cannot
 * be picked up. During a drag, onChildDraw checks on each frame whether the enlarged tile overlaps
 * deleteZone and stores the answer in inDeleteZone, telling the DragListener only when it flips.
 * When the tile is released, onSelectedChanged reads that flag to remove the held item before
 * reporting onDragEnd.
 */
package com.allavex.common.widget.dragVIew;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * 图片拖拽排序及拖入删除区域删除：
 * 加号位禁止拖拽，图片间可交换位置
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    public PictureDragAdapter adapter;
    public PictureDragView.DragListener listener;
    /**
     * Captured when the drag starts, because the release call arrives with a different (possibly
     * null) holder and removal needs the dragged one.
     */
    public RecyclerView.ViewHolder selectedHolder;
    public View deleteZone;
    /**
     * Applied to the picked-up tile and also used to enlarge its hit rectangle in
     * isOverDeleteZone, e.g. a 100px tile is tested as 120px.
     */
    public float dragScale = 1.2f;
    /**
     * Written only by onChildDraw; read at release to decide removal and by getAnimationDuration.
     */
    public boolean inDeleteZone = false;

    public ItemTouchCallback(PictureDragAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 禁止拖拽加号项
        if (viewHolder.getItemViewType() == 1) {
            // Zero flags means the add tile can be neither dragged nor swiped.
            return 0;
        }

        int dragFlags = 0;

        if (recyclerView.getLayoutManager() instanceof GridLayoutManager
                || recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            // UP|DOWN|LEFT|RIGHT (1|2|4|8). GridLayoutManager is a LinearLayoutManager, so any
            // other manager gets no drag directions.
            dragFlags = 15; // 上、下、左、右
        }

        // Swipe flags are 0, so only dragging is possible.
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPos = viewHolder.getAdapterPosition();
        int toPos = target.getAdapterPosition();

        // 自由交换逻辑
        if (fromPos < toPos) {
            for (int i = fromPos; i < toPos; i++) {
                adapter.onItemMove(i, i + 1);
            }
        } else {
            for (int i = fromPos; i > toPos; i--) {
                adapter.onItemMove(i, i - 1);
            }
        }
        // Reports success even when the adapter ignored a step.
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemRemove(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        Log.d("ItemTouchCallback", "onSelectedChanged: " + actionState);
        // Non-zero means a drag began, since swiping is disabled.
        if (actionState != 0) {
            Log.d("ItemTouchCallback", "onSelectedChanged: 开始");
            if (listener != null) listener.onDragStart();
            selectedHolder = viewHolder;
            viewHolder.itemView.setScaleX(dragScale);
            viewHolder.itemView.setScaleY(dragScale);
        } else {
            Log.d("ItemTouchCallback", "onSelectedChanged: 结束");
            // 拖拽结束处理
            if (inDeleteZone) {
                adapter.onItemRemove(selectedHolder.getAdapterPosition());
                selectedHolder.itemView.setVisibility(View.GONE);
            }
            if (listener != null) listener.onDragEnd();
            // Cleared so a later release without a new drag has no holder to act on.
            selectedHolder = null;
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 恢复原始大小
        viewHolder.itemView.setScaleX(1f);
        viewHolder.itemView.setScaleY(1f);
        super.clearView(recyclerView, viewHolder);
    }

    /**
     * 设置拖动监听器
     */
    public void setDragListener(PictureDragView.DragListener listener) {
        this.listener = listener;
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        // 禁用删除动画
        if (inDeleteZone) {
            // A zero duration skips the release animation, so a tile dropped on the delete area
            // does not slide back into its slot.
            return 0;
        }
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    /**
     * 检查图片是否在删除区域内
     */
    public final boolean isOverDeleteZone(View view) {
        // No delete area set means nothing is ever over it.
        if (deleteZone == null) return false;

        // Both rectangles use window coordinates, so they are comparable even if the delete view
        // lives outside the RecyclerView; the same array is reused for the second lookup.
        int[] loc = new int[2];
        deleteZone.getLocationInWindow(loc);

        int width = deleteZone.getWidth();
        int height = deleteZone.getHeight();

        // 构造删除图标的bound
        Rect deleteRect = new Rect(loc[0], loc[1], loc[0] + width, loc[1] + height);

        view.getLocationInWindow(loc);
        // Grows from the top-left corner: loc (50,400) with a 100x100 view gives (50,400,170,520).
        Rect rect = new Rect(loc[0], loc[1], loc[0] + (int) (view.getWidth() * dragScale), loc[1] + (int) (view.getHeight() * dragScale));

        // Strict overlap: a tile whose bottom equals the zone's top (both 520) does not count.
        return rect.bottom > deleteRect.top &&
                rect.right > deleteRect.left &&
                rect.left < deleteRect.right &&
                rect.top < deleteRect.bottom;
    }

    /**
     * 绘制时检测拖动项是否进入删除区域，状态变化时通知监听器
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // super applies the drag offset first, so the overlap check sees the tile where it is
        // drawn.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        // 实时检测删除区域
        boolean nowInDeleteZone = isOverDeleteZone(viewHolder.itemView);

        // Notifies only on a change, not on every frame.
        if (nowInDeleteZone != inDeleteZone) {
            inDeleteZone = nowInDeleteZone;
            if (listener != null) listener.onDeleteZoneChanged(nowInDeleteZone);
        }
    }

    /**
     * Implemented by PictureDragAdapter.
     */
    public interface ItemActionListener {
        void onItemRemove(int position);
        void onItemMove(int fromPosition, int toPosition);
    }
}
