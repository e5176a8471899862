package app.user.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solvirio.and_user.bean.AddressResBean;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

/**
 * Binds one address row. Every branch below writes all of its views, so a recycled row never keeps
 * the previous address.
 */
public class AddressBinder extends LwItemBinder<AddressResBean> {
    @Override
    public void onBind(@NonNull LwViewHolder holder, @NonNull AddressResBean item) {
        holder.setText(2131297440, item.getPersonAddressShoujianren());
        holder.setText(2131297416, item.getPersonAddressShoujianrenPhone());
        // City and district are joined with one space. A null part shows as the text "null",
        // because of string concatenation.
        holder.setText(2131297438, item.getPersonAddressCity() + " " + item.getPersonAddressQu());
        holder.setText(2131297305, item.getPersonAddressInfo());
        // Non-default and default addresses show different markers
        if (item.getPersonAddressIsmoren() == 0) {
            // Only 0 counts as non-default. Any other value shows the default marker.
            holder.setShown(2131297490, true);
            holder.setVisible(2131297295, false);
        } else {
            holder.setVisible(2131297295, true);
            holder.setShown(2131297490, false);
        }

    }

    @NonNull
    @Override
    public View getView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(2131493204, parent, false);
    }
}
