/*
 * Renders one DiyBean section as a title over a three-column grid of its content items, and
 * records which item the user picks in each section. Each bind builds a fresh DiyImageBinder and
 * adapter for the nested grid and subscribes to that binder's check events. Selections flow into
 * submitMap, keyed by section id, and getSelectedItems turns the map into a list for submission.
 */
package app.ui.diy;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.DiyBean;
import com.solvirio.and_user.bean.DiySubmitBean;
import com.blankj.utilcode.util.SizeUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;
import com.allavex.recyclerview.decoration.GridSpaceDecoration;

public class DiySectionBinder extends LwItemBinder<DiyBean> {

    /**
     * Holds one entry per section diyId; a later pick in the same section overwrites the earlier
     * one, and entries are never removed here.
     */
    public HashMap<String, DiySubmitBean> submitMap = new HashMap<>();

    @NonNull
    @Override
    public View getView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.item_diy_section, parent, false);
    }

    @Override
    public void onBind(@NotNull LwViewHolder holder, @NotNull DiyBean item) {
        holder.setText(R.id.tv_name, item.getName());
        bindContentGrid(holder, item);
    }

    public final void bindContentGrid(LwViewHolder holder, DiyBean parent) {
        DiyImageBinder diyImageBinder = new DiyImageBinder();
        Items content = new Items();
        // A null or empty content list leaves the grid empty instead of failing.
        if (parent.getContent() != null && !parent.getContent().isEmpty()) {
            content.addAll(parent.getContent());
        }
        LwAdapter adapter = new LwAdapter(content);
        adapter.register(DiyBean.DiyContentBean.class, diyImageBinder);
        RecyclerView rvContent = holder.getView(R.id.rv_content);
        rvContent.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 3));
        int dp5 = SizeUtils.dp2px(5.0F);
        // The nested RecyclerView is reused across binds, so the spacing decoration is added only
        // once; adding it on every bind would stack the spacing.
        if (rvContent.getItemDecorationCount() == 0) {
            rvContent.addItemDecoration(new GridSpaceDecoration(dp5, dp5));
        }
        rvContent.setAdapter(adapter);

        // The listener forwards the check event together with this section's DiyBean, so the pick
        // is filed under the right section.
        diyImageBinder.getCheckHelper().addOnCheckListener(DiyBean.DiyContentBean.class, (objectBaseViewHolder, objectBaseItem, aBoolean) ->
                onCheckChanged(parent, objectBaseViewHolder, objectBaseItem, aBoolean));
    }

    /**
     * 单选的Item的被点击时回调
     *
     * @param viewHolder ViewHolder
     * @param item       Item
     */
    private void onCheckChanged(DiyBean parent, DiyBean.DiyContentBean item, RecyclerView.ViewHolder viewHolder, boolean aBoolean) {
        Log.d("diy", "addOnCheckListener: pos=" + viewHolder.getAdapterPosition());
        if (!aBoolean) {
            return;//不响应取消过程，只响应选中
        }
        // Builds the submit entry from the section name as key, the picked item's value, and the
        // section id.
        DiySubmitBean bean = new DiySubmitBean();
        bean.setKey(parent.getName());
        bean.setValue(item.getValue());
        bean.setDiyId(parent.getDiyId());
        submitMap.put(parent.getDiyId(), bean);
    }

    public ArrayList<DiySubmitBean> getSelectedItems() {
        ArrayList<DiySubmitBean> submitBeans = new ArrayList<>();
        // List order follows HashMap iteration, so it is unspecified and not the display order of
        // sections.
        for (Map.Entry<String, DiySubmitBean> entry : submitMap.entrySet()) {
            submitBeans.add(entry.getValue());
        }
        return submitBeans;
    }

}
