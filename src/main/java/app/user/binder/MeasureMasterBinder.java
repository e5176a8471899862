/*
 * Binds a measurer list entry from a MeasureMasterListBean: a thumbnail through ImageLoader, the
 * store name, the reservation count, and a role label chosen by whether getType is empty. The
 * layout comes from the public layoutId field or the constructor, so one binding can fill
 * different layouts that share these view ids.
 */
package app.user.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.MeasureMasterListBean;

import image.ImageLoader;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class MeasureMasterBinder extends LwItemBinder<MeasureMasterListBean> {
    /**
     * Read in getView each time a holder is inflated; changing it later affects only holders
     * created afterwards.
     */
    public int layoutId = R.layout.item_measure_master;

    public MeasureMasterBinder() {
    }

    public MeasureMasterBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public void onBind(@NonNull LwViewHolder holder, @NonNull MeasureMasterListBean item) {
        Context context = holder.itemView.getContext();
        ImageView imageView = (ImageView) holder.getView(R.id.iv_master_avatar);
        ImageLoader.getInstance().loadThumbnail(context, imageView, item.getStoreZhengmianImg());
        holder.setText(R.id.tv_goods_title, item.getStoreName());
        // The count fills a %d slot, so it must be an integral value; 3 puts 3 between the two
        // label halves.
        holder.setText(R.id.tv_master_reservations, String.format("预约次数%d次", item.getReservationNumber()));
        // A null or empty type picks the first label; any non-empty type, whatever its value,
        // picks the second.
        if (TextUtils.isEmpty(item.getType())) {
            holder.setText(R.id.tv_master_type, "量体师");
        } else {
            holder.setText(R.id.tv_master_type, "店内员工");
        }
    }

    @NonNull
    @Override
    public View getView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(layoutId, parent, false);
    }
}
