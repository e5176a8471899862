/*
 * Lists courier companies for the user to pick one. The companies arrive in the arguments bundle
 * under "company". onBindView reads them and shows each company's name through LogisticsAdapter.
 * Tapping a row sends that company to OnLogisticsSelectedListener and closes the dialog. The close
 * icon closes it without a selection. The listener is a plain field, so it is not saved with the
 * arguments and must be attached through the chained setter after newInstance.
 */
package app.goods.appoint;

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

import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

import base.BaseDialogFragment;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流快递列表对话框
 */

public class LogisticsDialog extends BaseDialogFragment {

    /**
     * May be null; a selection then only closes the dialog.
     */
    public OnLogisticsSelectedListener listener;
    //物流列表
    public List<LogisticCompanyBean> companies;

    private void onCloseClick(View view) {
        dismissDialog();
    }

    /**
     * The dialog closes whether or not a listener received the company.
     */
    private void onCompanySelected(LwViewHolder holder, LogisticCompanyBean logisticCompanyBean) {
        if (listener != null) {
            listener.onSelected(logisticCompanyBean);
        }
        dismissDialog();
    }

    public static LogisticsDialog newInstance(List<LogisticCompanyBean> param) {
        LogisticsDialog dialog = new LogisticsDialog();
        Bundle bundle = new Bundle();
        // The cast requires the caller's list to be an ArrayList; any other List implementation
        // throws ClassCastException.
        bundle.putParcelableArrayList("company", (ArrayList<? extends Parcelable>) param);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onBindView(LwViewHolder holder, BaseDialogFragment dialog) {
        // The key must match newInstance. The list fills the adapter before it is set, so no
        // explicit refresh is needed.
        companies = getArguments().getParcelableArrayList("company");
        LwItemBinder binder = new LogisticsAdapter();
        /*
        绑定物流适配器
         */
        Items items = new Items();
        items.addAll(companies);
        LwAdapter adapter = new LwAdapter(items);
        adapter.register(LogisticCompanyBean.class, binder);
        RecyclerView companysRview = holder.getView(R.id.rv_logistic_company);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        companysRview.setLayoutManager(llm);
        companysRview.setAdapter(adapter);
        /*
        绑定事件
         */
        //关闭对话框
        holder.setOnClickListener(R.id.iv_appoint_close, view -> onCloseClick(view));
        //监听物流选中事件
        binder.setOnItemClickListener((LwItemBinder.OnItemClickListener<LogisticCompanyBean>) (holderItem, logisticCompanyBean) ->
                onCompanySelected(holderItem, logisticCompanyBean));
    }

    public LogisticsDialog setOnLogisticsSelectedListener(OnLogisticsSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onStart() {
        // Anchors the dialog window to the bottom of the screen.
        setWindowGravity(Gravity.BOTTOM);
        super.onStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_logistic_company;
    }

    /**
     * Static, so rows hold no reference to the dialog. Each row shows only getExpressCompanyName
     * in tv_expNew_no.
     */
    public static class LogisticsAdapter extends LwItemBinder<LogisticCompanyBean> {

        @Override
        public void onBind(LwViewHolder holder, LogisticCompanyBean item) {
            holder.setText(R.id.tv_expNew_no, item.getExpressCompanyName());
        }

        @Override
        public View getView(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because the RecyclerView attaches each row itself.
            return inflater.inflate(R.layout.item_logistic_company, parent, false);

        }
    }

    /**
     * 物流公司选中
     */
    public interface OnLogisticsSelectedListener {
        /**
         * Receives the company whose row was tapped, just before the dialog closes.
         */
        void onSelected(LogisticCompanyBean companyBean);
    }
}
