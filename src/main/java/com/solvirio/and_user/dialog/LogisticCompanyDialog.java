/*
 * Bottom dialog that lists logistic companies and returns the one tapped. newInstance stores the
 * list in the arguments, onCreateView binds it through CompanyBinder into a vertical RecyclerView,
 * and a row click forwards that company to OnSelectCallBackc and then dismisses the dialog.
 */
package com.solvirio.and_user.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.LogisticCompanyBean;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;
import com.allavex.ui.dialog.BaseDialog;
import com.allavex.ui.dialog.DialogViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LogisticCompanyDialog extends BaseDialog {
    private OnSelectCallBackc onSelectCallBackc;
    List<LogisticCompanyBean> companyBeanList;

    public static LogisticCompanyDialog newInstance(List<LogisticCompanyBean> data) {
        Bundle bundle = new Bundle();
        LogisticCompanyDialog fragment = new LogisticCompanyDialog();
        // The cast means the caller must pass an ArrayList; any other List implementation throws a
        // ClassCastException here.
        bundle.putParcelableArrayList("company", (ArrayList<? extends Parcelable>) data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_input_logistic;
    }

    @Override
    public void onStart() {
        setGravity(Gravity.BOTTOM);
        super.onStart();
    }

    @Override
    public void onCreateView(DialogViewHolder holder, BaseDialog dialog) {
        // items.addAll needs a non-null list, so this dialog must be created through newInstance
        // with a list.
        companyBeanList = getArguments().getParcelableArrayList("company");
        CompanyBinder companyBinder = new CompanyBinder();
        Items items = new Items();
        items.addAll(companyBeanList);
        LwAdapter adapter = new LwAdapter(items);
        adapter.register(LogisticCompanyBean.class, companyBinder);
        RecyclerView recyclerView = holder.getView(R.id.rv_company);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        holder.setOnClickListener(R.id.iv_close, v -> dismiss());
        // Every row click dismisses the dialog, whether or not a callback was set.
        companyBinder.setOnItemClickListener((viewHolder, data) -> {
            if (onSelectCallBackc!=null){
                onSelectCallBackc.onLogistic(data);
            }
            dismiss();
        });
    }

    /**
     * Binds each company to one row that shows only its express company name.
     */
    public static class CompanyBinder extends LwItemBinder<LogisticCompanyBean> {

        @Override
        protected View getView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.item_company, parent, false);
        }

        @Override
        protected void onBind(LwViewHolder holder, LogisticCompanyBean itemData) {
            holder.setText(R.id.tv_company,itemData.getExpressCompanyName());
        }
    }

    /**
     * Returns this so the setter can be chained straight after newInstance.
     */
    public LogisticCompanyDialog setOnSelectCallBackc(OnSelectCallBackc onSelectCallBackc) {
        this.onSelectCallBackc = onSelectCallBackc;
        return this;
    }

    public interface OnSelectCallBackc {
        void onLogistic(LogisticCompanyBean companyBean);
    }
}
