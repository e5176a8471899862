/*
 * A RecyclerView that reads its look from XML attributes, then builds and owns a
 * PictureDragAdapter and an ItemTouchCallback wired together by an ItemTouchHelper. setupLayout
 * runs at the end of the constructor, so the attribute fields must be read first, and changing
 * them later does not reach the adapter or layout. The public methods hand capacity, path and
 * listener calls to the adapter or the callback.
 */
package com.allavex.common.widget.dragVIew;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.allavex.common.R;

import com.allavex.recyclerview.decoration.GridSpaceDecoration;
import com.allavex.recyclerview.decoration.LinearSpaceDecoration;

import java.util.List;

public class PictureDragView extends RecyclerView {

    /**
     * 布局类型
     */
    public int type;
    /**
     * 模式
     */
    public int model = 0;
    /**
     * item宽度
     */
    public int itemWidth;
    /**
     * 纵向间距
     */
    public int verticalSize;
    /**
     * 横向间距
     */
    public int horizontalSize;
    /**
     * 列数
     */
    public int spanCount;
    /**
     * 删除图标
     */
    public int deleteSrc;

    /**
     * Created in setupLayout, so it is set once construction finishes.
     */
    public PictureDragAdapter adapter;
    public ItemTouchCallback touchCallback;


    public PictureDragView(Context context) {
        this(context, null);
    }

    public PictureDragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictureDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The code constructor passes null attrs, which yields all the defaults below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PictureDragView);
        // 1 (default) selects the grid; any other value selects a vertical list.
        type = typedArray.getInt(R.styleable.PictureDragView_type, 1);
        model = typedArray.getInt(R.styleable.PictureDragView_model, 0);
        itemWidth = typedArray.getDimensionPixelSize(R.styleable.PictureDragView_item_width, dpToPx(100));
        verticalSize = typedArray.getDimensionPixelSize(R.styleable.PictureDragView_vertical_size, dpToPx(10));
        horizontalSize = typedArray.getDimensionPixelSize(R.styleable.PictureDragView_horizontal_size, dpToPx(10));
        spanCount = typedArray.getInteger(R.styleable.PictureDragView_span_count, 3); // 默认3列
        deleteSrc = typedArray.getResourceId(R.styleable.PictureDragView_delete_src, R.mipmap.cp_icon_clear_all);
        // Released before setupLayout, which only needs the copied field values.
        typedArray.recycle();
        setupLayout();
    }

     public int dpToPx(float dp) {
        // Rounds to nearest using the system display density: at 2.75, 10dp gives 27.5+0.5 = 28px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 创建适配器、拖拽回调并设置布局
     */
    public final void setupLayout() {
        // Each call builds a fresh adapter, callback and helper.
        adapter = new PictureDragAdapter(getContext());
        adapter.setModel(model);
        adapter.setDeleteSrc(deleteSrc);
        touchCallback = new ItemTouchCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(touchCallback);
        helper.attachToRecyclerView(this);
        // Only the list layout forces tiles to itemWidth; the grid keeps the item layout's own
        // size per column.
        if (type == 1) {
            setLayoutManager(new GridLayoutManager(getContext(), spanCount));
            addItemDecoration(new GridSpaceDecoration(horizontalSize, verticalSize));
        } else {
            setLayoutManager(new LinearLayoutManager(getContext()));
            // The Rect supplies left, top, right and bottom spacing.
            addItemDecoration(new LinearSpaceDecoration(new Rect(horizontalSize, verticalSize, horizontalSize, verticalSize)));
            adapter.setItemSize(itemWidth);
        }
        // Tells RecyclerView that adapter changes do not alter its own size.
        setHasFixedSize(true);
        setAdapter(adapter);
    }

    public void addPaths(List<String> paths) {
        // Shows the adapter's toast instead if the paths exceed the free slots.
        adapter.addPaths(paths);
    }

    /**
     * Free picture slots, never below 0.
     */
    public int getFreeSpace() {
        return adapter.getRemainingCount();
    }

    public void clearPaths() {
        adapter.reset();
    }

    public List<String> getPaths() {
        return adapter.getPaths();
    }

    public void setDragListener(DragListener listener) {
        // The drag listener lives on the callback, not the adapter.
        touchCallback.setDragListener(listener);
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type, so the view's own click
     * listener is untouched and taps go to tiles.
     */
    public void setOnClickListener(ItemClickListener listener) {
        adapter.setClickListener(listener);
    }

    /**
     * Called by PictureDragAdapter for picture taps, delete-button removals and add tile taps.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position, String path);

        void onItemDelete(int position, String path);

        void onAddClick();
    }

    /**
     * Called by ItemTouchCallback at drag start and end and when the delete area is entered or
     * left.
     */
    public interface DragListener {
        void onDragStart();

        void onDragEnd();

        void onDeleteZoneChanged(boolean inDeleteZone);
    }
}
