/*
 * Shows one booking per AppointBean. getView inflates the row layout, and onBind copies the bean's
 * store, master, time and status into it, turning the raw status code into display text through
 * DisplayTextUtils.
 */
package appointment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.AppointBean;

import app.coroutine.DisplayTextUtils;

/**
 * One booking row of "my bookings": store, master, time and status; cancel shows only while the
 * booking waits (status 0 or 1).
 */
public class AppointmentAdapter extends LwItemBinder<AppointBean> {

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        // Passing false leaves attaching the row to the list, which adds it itself.
        return inflater.inflate(R.layout.item_appointment, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, AppointBean item) {
        holder.setText(R.id.tv_appointment_store, item.getStoreName());
        holder.setText(R.id.tv_appointment_status, DisplayTextUtils.orderStatusText(item.getResevationStatus()));
        holder.setText(R.id.tv_appointment_master, item.getPhysicistName());
        holder.setText(R.id.tv_appointment_time, item.getReservationTime());
        // This visibility is set again on every bind, so a recycled row from a waiting booking
        // does not keep its cancel view for a finished one.
        holder.setVisible(R.id.right, item.getResevationStatus() == 0 || item.getResevationStatus() == 1);
    }
}
