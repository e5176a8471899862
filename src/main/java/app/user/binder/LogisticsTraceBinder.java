/*
 * Binds one step of a parcel-tracking timeline from a LogisticsBean.TracesListBean. onBind
 * reformats the accept time into two lines and colours the row by adapter position, so position 0
 * stands out. It also hides the connecting line on the last row and sets the station text. It
 * reads getAdapter().getItemCount(), so the binder must be registered with an adapter before
 * binding.
 */
package app.user.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.LogisticsBean;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import resource.ResourceUtils;

public class LogisticsTraceBinder extends LwItemBinder<LogisticsBean.TracesListBean> {
    @Override
    public void onBind(@NonNull LwViewHolder holder, @NonNull LogisticsBean.TracesListBean item) {
        if (!TextUtils.isEmpty(item.getAcceptTime())) {
            // Shows the time as "MM-dd\nHH:mm"
            String[] dateTimeStrArr = item.getAcceptTime().split(" ");
            // A value shaped like yyyy-MM-dd HH:mm:ss splits into three date parts and three time
            // parts. Date parts 1 and 2 and time parts 0 and 1 then give MM-dd on the first line
            // and HH:mm on the second.
            String[] dateStr = dateTimeStrArr[0].split("-");
            String[] timeStr = dateTimeStrArr.length > 1 ? dateTimeStrArr[1].split(":") : new String[0];
            // If either part has too few pieces, such as a value with no time after the space,
            // tv_time is not written and keeps its previous text.
            if (timeStr.length > 1 && dateStr.length > 2) {
                holder.setText(R.id.tv_time, String.format("%s-%s\n%s:%s",
                        dateStr[1], dateStr[2], timeStr[0], timeStr[1]));
            }
        }
        Context context = holder.itemView.getContext();
        // The newest trace is highlighted
        if (holder.getAdapterPosition() == 0) {
            holder.setTextColor(R.id.tv_time, ResourceUtils.getColor(context, R.color.base_title_color));
            holder.setTextColor(R.id.lg_tv_accept_station, ResourceUtils.getColor(context, R.color.base_title_color));
            holder.setBackgroundColor(R.id.lg_v_line, ResourceUtils.getColor(context, R.color.base_title_color));
            holder.setBackgroundRes(R.id.lg_v_dot, R.drawable.bg_trace_dot_current);
        } else {
            holder.setTextColor(R.id.tv_time, ResourceUtils.getColor(context, R.color.color_trace_normal));
            holder.setTextColor(R.id.lg_tv_accept_station, ResourceUtils.getColor(context, R.color.color_trace_normal));
            holder.setBackgroundColor(R.id.lg_v_line, ResourceUtils.getColor(context, R.color.color_trace_normal));
            holder.setBackgroundRes(R.id.lg_v_dot, R.drawable.bg_trace_dot_normal);
        }
        // The line is hidden only on the last row. With 4 traces, positions 0 to 2 show it and
        // position 3 does not, so the timeline ends at the final dot.
        holder.setVisible(R.id.lg_v_line, holder.getAdapterPosition() != getAdapter().getItemCount() - 1);
        holder.setText(R.id.lg_tv_accept_station, item.getAcceptStation());
    }

    @NonNull
    @Override
    public View getView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.item_logistics_trace, parent, false);
    }
}
