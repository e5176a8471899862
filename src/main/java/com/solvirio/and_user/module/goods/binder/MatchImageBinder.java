/*
 * Binds an image URL string to a row of the matching-image layout, loading it through Glide
 * directly rather than through the shared image loader.
 */
package com.solvirio.and_user.module.goods.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvirio.and_user.R;
import com.bumptech.glide.Glide;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class MatchImageBinder extends LwItemBinder<String> {
   @Override
   protected View getView(LayoutInflater inflater, ViewGroup parent) {
      return inflater.inflate(R.layout.user_item_image_match, parent, false);
   }

   @Override
   protected void onBind(LwViewHolder holder, String item) {
      ImageView iv = (ImageView) holder.getView(R.id.iv_pic);
      // The request is started from the row view's context and loads the string as given into
      // iv_pic.
      Glide.with(holder.itemView.getContext())
            .load(item)
            .into(iv);
   }
}
