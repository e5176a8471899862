/*
 * Backs the POI result list by holding PoiItems, binding each item's title and snippet into two
 * text views, and reporting taps through a single OnItemClickListener. Callers replace the
 * contents with clear followed by addAll. clear alone does not notify the RecyclerView, so the
 * refresh comes from the notifyDataSetChanged in addAll.
 */
package com.allavex.gmaplib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.solvirio.and_user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : poiItem 搜索adapter
 */

public class PoiItemAdapter extends RecyclerView.Adapter<PoiItemAdapter.MyViewHolder> {
    private List<PoiItem> mData = new ArrayList<>();

    private Context context;

    public PoiItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.user_item_poi_search, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvFirstAddress.setText(mData.get(position).getTitle());
        holder.tvSecondAddress.setText(mData.get(position).getSnippet());

        // The position is stored on the item view and read back on click; each rebind of a
        // recycled view overwrites the tag, so a tap resolves to the item currently shown.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // Without a listener, taps are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(mData.get(position));
                }
            }
        });
    }

    /**
     * No change notification is sent here; the following addAll triggers the refresh.
     */
    public void clear() {
        mData.clear();
    }
    public void addAll(List<PoiItem> datas) {
        mData.addAll(datas);
        notifyDataSetChanged();
    }

    public void add(PoiItem data) {
        mData.add(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvFirstAddress;
        public TextView tvSecondAddress;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvFirstAddress = (TextView) itemView.findViewById(R.id.tv_first_address);
            tvSecondAddress = (TextView) itemView.findViewById(R.id.tv_second_address);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PoiItem poiItem);
    }
    /**
     * Only one listener is held; setting another replaces it.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
