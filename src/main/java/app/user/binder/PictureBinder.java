/*
 * Treats each String item as an image source and loads it as a thumbnail into iv_pic of
 * item_picture through the shared ImageLoader. No other view is written, so a rebind only issues a
 * new image request.
 */
package app.user.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.solvirio.and_user.R;

import image.ImageLoader;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class PictureBinder extends LwItemBinder<String> {
    @Override
    public void onBind(@NonNull LwViewHolder holder, @NonNull String item) {
        ImageLoader.getInstance().loadThumbnail(holder.itemView.getContext(),
                (ImageView) holder.getView(R.id.iv_pic), item);
    }

    @NonNull
    @Override
    public View getView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.item_picture, parent, false);
    }
}
