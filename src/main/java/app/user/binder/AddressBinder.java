/*
 * Renders one address row in a RecyclerView list. getView inflates user_item_address for each new
 * holder, and onBind fills the receiver name, phone, zone line and detail address from an
 * AddressResBean. It then picks which marker is shown from getPersonAddressIsmoren. Both markers
 * are set in each branch, so a recycled holder keeps no marker from its previous item.
 */
package app.user.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.AddressResBean;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class AddressBinder extends LwItemBinder<AddressResBean> {
    @Override
    public void onBind(@NonNull LwViewHolder holder, @NonNull AddressResBean item) {
        holder.setText(R.id.tv_receiver_name, item.getPersonAddressShoujianren());
        holder.setText(R.id.tv_phone, item.getPersonAddressShoujianrenPhone());
        // The zone line joins getPersonAddressCity and getPersonAddressQu with one space, so city
        // "A" and district "B" give "A B".
        holder.setText(R.id.tv_receiver_address_zone, item.getPersonAddressCity() + " " + item.getPersonAddressQu());
        holder.setText(R.id.tv_detail_address, item.getPersonAddressInfo());
        // Non-default and default addresses show different markers
        if (item.getPersonAddressIsmoren() == 0) {
            holder.setShown(R.id.tv_tag, true);
            holder.setVisible(R.id.tv_default, false);
        } else {
            holder.setVisible(R.id.tv_default, true);
            holder.setShown(R.id.tv_tag, false);
        }

    }

    @NonNull
    @Override
    public View getView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.user_item_address, parent, false);
    }
}
