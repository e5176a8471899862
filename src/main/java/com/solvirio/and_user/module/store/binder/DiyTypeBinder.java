/*
 * Renders one DIY type as a titled row holding a three-column grid of its options. It also
 * remembers which option was picked for each type. Each bind builds a fresh nested adapter and
 * option binder and listens to that binder's check events. The last checked option per diyId is
 * stored in a shared map, which getmDiyBean flattens into the list to submit.
 */
package com.solvirio.and_user.module.store.binder;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.DiyBean;
import com.solvirio.and_user.bean.DiySubmitBean;
import com.blankj.utilcode.util.SizeUtils;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;
import com.allavex.recyclerview.decoration.GridSpaceDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Describe:diy的每个类型内部
 */

public class DiyTypeBinder extends LwItemBinder<DiyBean> {

    /**
     * Maps diyId to the chosen option, so each type keeps at most one selection and a later pick
     * replaces the earlier one.
     */
    HashMap<String, DiySubmitBean> mDiyBean = new HashMap<>();

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_diy_type, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, DiyBean item) {
        holder.setText(R.id.tv_type_name, item.getName());
        initRecyclerView(holder, item);
    }

    private void initRecyclerView(LwViewHolder holder, final DiyBean item) {
        // A new option binder, and with it a new check listener, is made on every bind, so a
        // recycled row never reports picks to an old type.
        DiyDetailsTypeBinder diyDetailsTypeBinder = new DiyDetailsTypeBinder();
        Items items = new Items();
        if (item.getContent() != null && !item.getContent().isEmpty()) {
            items.addAll(item.getContent());
        }
        LwAdapter adapter = new LwAdapter(items);
        adapter.register(DiyBean.DiyContentBean.class, diyDetailsTypeBinder);

        RecyclerView rvType = holder.getView(R.id.rv_diy_type);
        rvType.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 3));
        int px = SizeUtils.dp2px(5);
        // Rows are recycled, so the spacing decoration is added only once; adding it on every bind
        // would stack 5dp gaps each time the row is rebound.
        if (rvType.getItemDecorationCount() == 0) {
            rvType.addItemDecoration(new GridSpaceDecoration(px, px));
        }
        rvType.setAdapter(adapter);
        diyDetailsTypeBinder.getCheckHelper().addOnCheckListener(DiyBean.DiyContentBean.class, (data, holder1, check) -> {
            Log.d("diy", "addOnCheckListener: pos=" + holder1.getAdapterPosition());
            // Uncheck events are ignored, so clearing a cell leaves the earlier pick for that type
            // in the map.
            if (!check) {
                return;
            }
            DiySubmitBean diySubmitBean = new DiySubmitBean();
            diySubmitBean.setKey(item.getName());
            diySubmitBean.setValue(data.getValue());
            diySubmitBean.setDiyId(item.getDiyId());
            // The type name becomes the key and the option value becomes the value, stored under
            // the type's diyId.
            mDiyBean.put(item.getDiyId(), diySubmitBean);
        });
    }

    /**
     * Copies the map's values into a new list in HashMap order, not in the order the types appear
     * or were picked.
     */
    public ArrayList<DiySubmitBean> getmDiyBean() {
        ArrayList<DiySubmitBean> beans = new ArrayList<>();
        for (Map.Entry<String, DiySubmitBean> item : mDiyBean.entrySet()) {
            beans.add(item.getValue());
        }
        return beans;

    }
}
