/*
 * Backs a RecyclerView grid of image paths followed by an add tile, keeping both kinds of entry in
 * one list, mData. String entries are pictures, and any other entry is the plus tile, which is a
 * mipmap resource id; getItemViewType tells them apart by that type. add and addAll insert before
 * the last element, then removePlusIcon drops the plus once getFreeSpace reaches zero, and
 * onItemRemove calls addPlusIcon to bring it back. Drag moves and deletions arrive through
 * ItemTouchCallback.ItemActionListener, and taps are forwarded to a
 * PictureDragView.ItemClickListener.
 */
package com.allavex.common.widget.dragVIew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.allavex.common.R;
import image.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItemTouchAdapter extends RecyclerView.Adapter<ItemTouchAdapter.ItemTouchViewHolder>
        implements ItemTouchCallback.ItemActionListener {

    private static final String TAG = "ItemTouchCallback";
    /**
     * item类型
     */
    public static final int TYPE_PIC = 0;
    public static final int TYPE_ADD = 1;
    private Context mContext;
    private int mMaxSize = 9;//最大数量
    public int mPlusRes = R.mipmap.common_icon_add;//默认图片--最后一张的加号
    /**
     * Starts with the plus entry from the constructor, so a new adapter shows only the add tile.
     */
    private List<Object> mData = new ArrayList<>();
    //item的宽高，为0时使用布局默认值
    private int mItemWidth;
    private int mDeleteModel;//删除模式。0：显示删除图标；其他：隐藏
    private int  mDeleteResId;//删除图标

    public ItemTouchAdapter(Context context) {
        mContext = context;
        //初始化第一项数据
        mData.add(mPlusRes);
    }

    @Override
    public ItemTouchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_pic, parent, false);
        return new ItemTouchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemTouchViewHolder viewHolder, int position) {
        // Runs for every bind, including the one that the payload overload triggers through super,
        // so it must restore visibility, size and listeners by itself.
        ImageView mIvPic = viewHolder.mIvPic;
        //如果从removeView调过来，判断是否需要恢复显示
        viewHolder.itemView.setVisibility(View.VISIBLE);
        //设置默认显示 宽 === 高
        if (mItemWidth != 0) {
            // Forces a square cell from the single width value, for example 200 px by 200 px.
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            layoutParams.width = mItemWidth;
            layoutParams.height = mItemWidth;
            mIvPic.requestLayout();
        }

        viewHolder.mIvDelete.setImageResource(mDeleteResId);
        if (getItemViewType(position) == TYPE_PIC) {
            //加载图片
            ImageLoader.getInstance().loadImage(mContext, mIvPic, mData.get(position));
            //判断删除图标显示
            if(mDeleteModel ==  0){
                viewHolder.mIvDelete.setVisibility(View.VISIBLE);
            }else{
                viewHolder.mIvDelete.setVisibility(View.GONE);
            }
            //点击删除图标，删除当前项
            // The listener reads the holder's current adapter position, so a moved view
            // reports its newest position.
            viewHolder.mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured from the bind, so a
                    // row that was dragged deletes its current entry.
                    Integer tag = viewHolder.getAdapterPosition();
                    if (tag != RecyclerView.NO_POSITION) onItemRemove(tag);
                }
            });
            //设置监听
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickListener==null) return;
                    Integer tag = viewHolder.getAdapterPosition();
                    // Skips a position that is unknown or no longer exists after
                    // removals.
                    if(tag >= 0 && tag < mData.size()){
                        // The cast holds because only TYPE_PIC rows, whose entries are Strings,
                        // get this listener.
                        onClickListener.onItemClick(v,tag,(String)mData.get(tag));
                    }
                }
            });

        } else {//加号图标，最后一张
            viewHolder.mIvDelete.setVisibility(View.GONE);
            ImageLoader.getInstance().loadImage(mContext, mIvPic, mPlusRes);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickListener==null) return;
                    onClickListener.onAddClick();
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(ItemTouchViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView.Adapter's default three-argument bind delegates to the two-argument bind,
        // so every holder is fully bound before the payload branch runs.
        super.onBindViewHolder(holder, position, payloads);
        if (!payloads.isEmpty()) {
            // 局部刷新：图片项只恢复显示，无需重新加载数据
            if (holder.getItemViewType() == TYPE_PIC) {
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                // The plus row has no lightweight path, so it is bound a second time.
                onBindViewHolder(holder, position);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        //字符串为图片，其余为加号
        return mData.get(position) instanceof String ? TYPE_PIC : TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
    //对调两个item的数据
    @Override
    public void onItemMove(int fromPos, int toPos) {
        //目标位置是加号时不可移动位置
        if (getItemViewType(toPos) == TYPE_ADD) {
            return;
        }
        // Refusing a plus target in the check above keeps the plus tile out of any swap, so it
        // stays at the end.
        Collections.swap(mData, fromPos, toPos);
        notifyItemMoved(fromPos, toPos);
    }

    @Override
    public void onItemRemove(int pos) {
        // The path is read before removal so the delete callback can report it; the cast assumes
        // pos points to a picture.
        String path = (String)mData.get(pos);
        mData.remove(pos);
        //处理 + 号位置
        notifyDataSetChanged();
        // When the list was full it had no plus entry, so the removal frees a slot and the plus is
        // appended again; for example, nine pictures with a maximum of nine become eight pictures
        // plus the add tile.
        addPlusIcon();
        //执行监听回调
        if(onClickListener==null || pos >=mData.size()) return;
        onClickListener.onItemDelete(pos,path);
    }

    //增加图片
    public void add(String item) {

        if(getFreeSpace() == 0){
            Toast.makeText(mContext,"超出最大容量",Toast.LENGTH_SHORT).show();
            return;
        }
        // Inserting at size minus one places the new path just before the trailing plus, keeping
        // the add tile last.
        int position = mData.size() - 1;
        mData.add(position, item);
        notifyItemInserted(position);
        //处理 + 号位置
        removePlusIcon();
    }
    //批量更新数据
    public void addAll(List<String> itemList) {
        int position = mData.size() - 1;

        // The whole list must fit, or nothing is added; with two free slots, a list of three is
        // rejected.
        if(itemList==null ||   itemList.size() > getFreeSpace()){
            Toast.makeText(mContext,"超出最大容量",Toast.LENGTH_SHORT).show();
            return;
        }
        mData.addAll(position, itemList);
        notifyDataSetChanged();
        //处理 + 号位置
        removePlusIcon();
    }
    //当删除或小于maxSize时增加 添加号 图标
    private void addPlusIcon(){
        int position = mData.size()-1;
        // The type check on the last entry stops a second plus tile from being appended.
        if(getFreeSpace() > 0 && getItemViewType(position) != TYPE_ADD){
            mData.add(mPlusRes);
            notifyItemInserted(mData.size() - 1);
        }
    }
    //当增加或大于maxSize时 移除 添加号 图标
    private void removePlusIcon(){
        int position = mData.size()-1;
        // Removal happens only when there is no room left and the last entry really is the plus,
        // so a picture is never dropped.
        if(getFreeSpace() <= 0 && getItemViewType(position) ==TYPE_ADD){
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }
    //设置item的宽高
    public void setItemWidth(int width) {
        mItemWidth = width;
    }
    //得到所有的图片
    public List<String> getPaths() {
        // Collects the pictures in their current display order, so reordering by drag is reflected
        // here.
        List<String> paths = new ArrayList<>();
        for (Object obj : mData) {
            if (obj instanceof String) {
                paths.add((String) obj);
            }
        }
        return paths;
    }

    public int getMaxSize() {
        return mMaxSize;
    }
    /**
     * The plus entry is not re-evaluated here; only add, addAll and onItemRemove add or remove it.
     */
    public void setMaxSize(int maxSize) {
        // Free space is still derived from the new value, so a smaller maximum makes getFreeSpace
        // return 0 and blocks further adds.
        mMaxSize = maxSize;
    }

    public class ItemTouchViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvPic;
        public ImageView mIvDelete;

        public ItemTouchViewHolder(View itemView) {
            super(itemView);
            mIvPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            mIvDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
    //得到剩余空间 。等于0无空间可添加，加号没了
    public int getFreeSpace(){
        // The plus entry takes no capacity, so it is subtracted back; with a maximum of nine and
        // three pictures plus the add tile, 9 − 4 + 1 = 6 slots remain.
        int position = mData.size() - 1;
        int freeSpace ;
        if(getItemViewType(position) == TYPE_ADD){
            freeSpace = mMaxSize - mData.size() + 1;// 减掉加号
        }else{
            freeSpace = mMaxSize - mData.size() ;
        }
        // Clamped so that a list larger than the maximum reports 0 and not a negative value.
        return  freeSpace <= 0 ? 0 : freeSpace;
    }

    public void setOnClickListener(PictureDragView.ItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private PictureDragView.ItemClickListener onClickListener;
    /**
     * Resets to the same single-plus state that the constructor builds.
     */
    public void clear(){
        mData.clear();
        mData.add(mPlusRes);
    }

    public void setClickModel(int model){
        // A value of 0 shows the delete icon on picture rows; any other value hides it on the next
        // bind.
        mDeleteModel=model;
    }

    public void setDeleteResId(int resId){
        mDeleteResId=resId;
    }

}
