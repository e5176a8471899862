/*
 * Binds the footer row that ends a list, showing the LoadEndBean's text or a fixed default
 * message.
 */
package app.ui.diy;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.LoadEndBean;

import org.jetbrains.annotations.NotNull;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class LoadEndBinder extends LwItemBinder<LoadEndBean> {
    @Override
    public void onBind(@NotNull LwViewHolder holder, @NotNull LoadEndBean item) {
        // TextUtils.isEmpty treats null and empty alike, so either one falls back to the default
        // text, which says the data has finished loading.
        if (!TextUtils.isEmpty(item.getContent())) {
            holder.setText(R.id.tv_name_end, item.getContent());

        } else {
            holder.setText(R.id.tv_name_end, "数据已加载完毕");
        }
    }

    @NonNull
    @Override
    public View getView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.item_loading_end, parent, false);
    }
}
