/*
 * Binds a store credit card from a UserVoucherBean in one of two modes: normal, which shows the
 * upgrade button, or edit, where a checkbox marks the selected voucher. The card background is
 * loaded with Glide asynchronously into rootView. The store logo goes through ImageLoader with a
 * full URL from ImageUrlUtils. Callers switch modes with setEditable, choose the checked card with
 * setSelectedVoucher, and must rebind the list for the change to show.
 */
package app.user.binder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.UserVoucherBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.coroutine.DisplayTextUtils;
import app.coroutine.ImageUrlUtils;
import image.ImageLoader;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class VoucherBinder extends LwItemBinder<UserVoucherBean> {
    /**
     * Matched on both getBuyingCardId and getCardBalanceId, so two cards that share one of those
     * ids are still told apart. Null leaves every checkbox unchecked.
     */
    public UserVoucherBean selectedVoucher;
    /**
     * Defaults to false, so a binder never given setEditable shows the upgrade button and hides
     * the checkbox.
     */
    public boolean editable = false;

    @Override
    public void onBind(@NonNull LwViewHolder holder, @NonNull UserVoucherBean item) {
        Context context = holder.itemView.getContext();
        // The bitmap arrives later in onResourceReady and is set on rootView as a BitmapDrawable;
        // the request is made again on each bind.
        Glide.with(holder.itemView.getContext()).asBitmap()
                .load(R.mipmap.bg_voucher_card)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        holder.getView(com.solvirio.and_user.R.id.rootView)
                                .setBackground(new BitmapDrawable(resource));
                    }
                });
        ImageView iv_camera_factory = (ImageView) holder.getView(R.id.iv_master_avatar);
        // The raw value from getFactoryImg is turned into a full URL before it is loaded.
        ImageLoader.getInstance().loadImage(context, iv_camera_factory, ImageUrlUtils.toFullImageUrl(item.getFactoryImg()));
        holder.setText(R.id.tv_store_name, item.getFactoryName());
        holder.setText(R.id.tv_voucher_amount, DisplayTextUtils.formatMoney(item.getSumCardTicketAmout()));
        // Only 0 gives the all-goods note; any other value gives the specified-goods note.
        if (item.getUseGoods() == 0) {
            holder.setText(R.id.tv_voucher_note, "该额度仅限本店商品可用");
        } else {
            holder.setText(R.id.tv_voucher_note, "该额度仅限本店指定商品可用");
        }
        // In edit mode a checkbox takes the place of the upgrade button
        if (editable) {
            holder.setVisible(R.id.tv_upgrade, false);
            holder.setVisible(com.solvirio.and_user.R.id.checkbox, true);
            // Both ids are compared with TextUtils.equals, which counts two nulls as equal.
            // setChecked runs in both branches, so a recycled checkbox never stays checked from
            // another card.
            if (selectedVoucher != null
                    && TextUtils.equals(item.getBuyingCardId(), selectedVoucher.getBuyingCardId()) &&
                    TextUtils.equals(item.getCardBalanceId(), selectedVoucher.getCardBalanceId())) {
                holder.setChecked(com.solvirio.and_user.R.id.checkbox, true);
            } else {
                holder.setChecked(com.solvirio.and_user.R.id.checkbox, false);
            }
        } else {
            holder.setVisible(R.id.tv_upgrade, true);
            holder.setVisible(com.solvirio.and_user.R.id.checkbox, false);
        }
    }

    public void setSelectedVoucher(UserVoucherBean selectedVoucher) {
        this.selectedVoucher = selectedVoucher;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @NonNull
    @Override
    public View getView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.item_voucher, parent, false);
    }
}
