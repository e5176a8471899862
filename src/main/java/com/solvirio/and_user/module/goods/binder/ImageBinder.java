/*
 * Binds a plain image URL string to one list row by inflating a single-image layout and handing
 * the URL to the shared image loader.
 */
package com.solvirio.and_user.module.goods.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvirio.and_user.R;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import image.ImageLoader;

public class ImageBinder extends LwItemBinder<String> {
   @Override
   protected View getView(LayoutInflater inflater, ViewGroup parent) {
      return inflater.inflate(R.layout.user_item_image, parent, false);
   }

   @Override
   protected void onBind(LwViewHolder holder, String item) {
      ImageView iv = (ImageView) holder.getView(R.id.iv_pic);
      // The string is passed to the loader unchanged, and no check is made here for a null or
      // empty value.
      ImageLoader.getInstance().loadImage(holder.getView().getContext(), iv, item);
   }
}
