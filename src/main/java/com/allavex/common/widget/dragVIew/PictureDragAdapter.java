/*
 * Holds the picture list shown in the drag grid. items mixes String paths (view type 0) with the
 * Integer addIcon (view type 1), which sits last and only while fewer than maxCount pictures are
 * present. addPaths inserts before the last slot and may drop the add tile, and onItemRemove
 * deletes a picture and may bring it back. onItemMove swaps neighbours as ItemTouchCallback drives
 * them. Binding picks between a picture tile with its delete button and the add tile, and routes
 * clicks to PictureDragView.ItemClickListener.
 */
package com.allavex.common.widget.dragVIew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allavex.common.R;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片选择
 */
public class PictureDragAdapter extends RecyclerView.Adapter<PictureDragAdapter.PictureViewHolder> implements ItemTouchCallback.ItemActionListener {
    public Context context;
    /**
     * Counts pictures only; the add tile is not included.
     */
    public int maxCount = 9; // 最大数量设为9
    /**
     * Stored as an Integer in items, which is what makes getItemViewType treat it as the add tile.
     */
    public int addIcon = R.mipmap.common_icon_add; // 加号图片资源
    public int model = 0; // 0-显示删除按钮，其它-隐藏删除按钮
    /**
     * Applied to every tile's delete button; 0 until setDeleteSrc is called.
     */
    public int deleteSrc;
    /**
     * 0 keeps the size from the item layout; non-zero forces a square tile.
     */
    public int itemSize;
    public List<Object> items = new ArrayList<>();
    public PictureDragView.ItemClickListener clickListener;

    public PictureDragAdapter(Context context) {
        this.context = context;
        // A new adapter shows only the add tile.
        items.add(addIcon); // 初始添加加号
    }

    @Override
    public void onItemRemove(int position) {
        // The position must hold a picture; the add tile's Integer would fail this cast.
        String removed = (String) items.get(position);
        items.remove(position);
        notifyDataSetChanged();
        // Brings the add tile back once a slot is free: 9 pictures and no tile, remove one,
        // remaining becomes 1 and the tile is appended.
        addAddButton();
        // The listener gets the removed path and its old index, only while that index still fits
        // the shrunk list.
        if (clickListener != null && position < items.size()) {
            clickListener.onItemDelete(position, removed);
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // 禁止移动到加号位
        if (getItemViewType(toPosition) == 1) return;

        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    public void addPaths(List<String> newPaths) {
        // The last slot is normally the add tile, so new paths go in front of it.
        int index = items.size() - 1;
        // All or nothing: with 7 pictures and the tile, remaining is 2, so a list of 3 adds none
        // and shows the toast; null also shows it.
        if (newPaths != null && newPaths.size() <= getRemainingCount()) {
            items.addAll(index, newPaths);
            notifyDataSetChanged();
            // Drops the add tile when the new paths filled the last slot.
            removeAddButton();
        } else {
            Toast.makeText(context, "超出最大容量", Toast.LENGTH_SHORT).show();
        }
    }

    public final void addAddButton() {
        int index = items.size() - 1;
        // Appends only when there is room and the last item is not already the tile, so no second
        // tile is added.
        if (getRemainingCount() > 0 && getItemViewType(index) != 1) {
            items.add(addIcon);
            notifyItemInserted(items.size() - 1);
        }
    }

    public final void removeAddButton() {
        int index = items.size() - 1;
        // Removes the tile only when no room is left and it is actually last.
        if (getRemainingCount() <= 0 && getItemViewType(index) == 1) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Returns to the initial state of a single add tile.
     */
    public void reset() {
        items.clear();
        items.add(addIcon);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a String counts as the add tile.
        return items.get(position) instanceof String ? 0 : 1; // 0=图片/1=加号
    }

    public int getRemainingCount() {
        // If the last item is the tile, pictures are size-1: [a,b,+] with maxCount 9 gives
        // 9-3+1=7; nine pictures and no tile give 0. Negative results clamp to 0.
        int index = items.size() - 1;

        int num = 0;
        if (getItemViewType(index) == 1) {
            num = maxCount - items.size() + 1;
        } else {
            num = maxCount - items.size();
        }
        return num > 0 ? num : 0; // 排除加号
    }

    public List<String> getPaths() {
        // New list in display order, without the add tile.
        List<String> paths = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof String) paths.add((String) item);
        }
        return paths;
    }

    @NonNull
    @Override
    public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types share one layout; they differ only in what bind sets.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_item_pic, parent, false);
        return new PictureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PictureViewHolder holder, int position, @NonNull List<Object> payloads) {
        // super runs the full two-argument bind; with payloads a picture tile is only made
        // visible, while the add tile is bound again.
        super.onBindViewHolder(holder, position, payloads);
        if (!payloads.isEmpty()) {
            if (holder.getItemViewType() == 0) {
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                onBindViewHolder(holder, position);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PictureViewHolder holder, int position) {
        ImageView imageView = holder.image;

        // A tile dropped on the delete area was hidden by ItemTouchCallback, and holders are
        // reused, so visibility is restored on each bind.
        holder.itemView.setVisibility(View.VISIBLE);
        if (itemSize != 0) {
            // Layout params are changed in place; itemSize is set by PictureDragView only for the
            // list layout.
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = itemSize;
            layoutParams.width = itemSize;
            imageView.requestLayout();
        }

        holder.deleteButton.setImageResource(deleteSrc);
        if (getItemViewType(position) == 0) {
            ImageLoader.getInstance().loadImage(context, imageView, items.get(position));
            if (model == 0) {
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }
            // Listeners are set again on every bind because holders are reused between
            // pictures and the add tile.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position is read at click time rather than captured at bind, so it stays
                    // right after drags; NO_POSITION is skipped.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) onItemRemove(position);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        int position = holder.getAdapterPosition();
                        // Skips a position that is unknown or past the end after the list shrank.
                        if (position >= 0 && position < items.size()) {
                            clickListener.onItemClick(view, position, (String) items.get(position));
                        }
                    }
                }
            });
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            // The add tile loads addIcon through the same image loader.
            ImageLoader.getInstance().loadImage(context, imageView, addIcon);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onAddClick();
                    }
                }
            });
        }
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setDeleteSrc(int deleteSrc) {
        this.deleteSrc = deleteSrc;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    public void setClickListener(PictureDragView.ItemClickListener l) {
        this.clickListener = l;
    }

    /**
     * Finds the picture and delete views of common_item_pic once per holder.
     */
    public class PictureViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView deleteButton;


        public PictureViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_pic);
            deleteButton = itemView.findViewById(R.id.iv_delete);
        }
    }
}
