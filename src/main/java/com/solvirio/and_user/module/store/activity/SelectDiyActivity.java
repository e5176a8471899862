/*
 * Lets the user pick DIY options for a goods category and returns them to the calling fragment.
 * start() passes the category id and returns an Observable of the result. initView builds the
 * adapter and asks the presenter for the list, and showDiyList fills it along with an optional
 * free-text item. Saving merges the binder's selected items with the free-text entry, puts them in
 * the result intent under diyData with RESULT_OK, and finishes.
 */
package com.solvirio.and_user.module.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.SelectDiyPresenter;

import app.ui.diy.DiySectionBinder;

import com.solvirio.and_user.bean.DiyBean;
import com.solvirio.and_user.bean.DiySubmitBean;
import com.blankj.utilcode.util.ToastUtils;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;

import result.ActivityResult2;
import result.ActivityResultLauncher;

import java.util.ArrayList;
import java.util.List;

import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

import io.reactivex.Observable;

public class SelectDiyActivity extends BaseActivity<SelectDiyPresenter> {

    public RecyclerView recyclerView;

    public TextView selectedNameView;

    public TextView remarksView;

    public EditText descriptionInput;

    public Button saveButton;

    public LwAdapter multiTypeAdapter;
    public DiySectionBinder diySectionBinder;
    public Items diyItems;

    /**
     * Null when the list arrived without a free-text item; saveSelection then adds no typed entry.
     */
    public DiyBean selectedDiy;

    /**
     * The caller reads the result from the returned Observable, launched from the given fragment.
     */
    public static Observable<ActivityResult2> start(String goodsCategoryId, Fragment from) {
        Intent intent = new Intent(from.getContext(), SelectDiyActivity.class);
        intent.putExtra("goodsCategoryId", goodsCategoryId);
        return new ActivityResultLauncher(from).startForResult(intent);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        saveButton.setOnClickListener(this::saveSelection);
    }

    private void saveSelection(View view) {
        Intent intent = new Intent();

        ArrayList<DiySubmitBean> diyData = new ArrayList<>();
        // Example: two selected items in the binder plus a non-null selectedDiy give three
        // entries, and with selectedDiy null they give two. An empty list is still returned with
        // RESULT_OK.
        diyData.addAll(diySectionBinder.getSelectedItems());
        if (null != selectedDiy) {
            DiySubmitBean bean = new DiySubmitBean();
            bean.setKey(selectedDiy.getName());
            // The typed text is taken as it is, so an empty input still yields an entry with an
            // empty value.
            bean.setValue(descriptionInput.getText().toString());
            bean.setDiyId(selectedDiy.getDiyId());
            diyData.add(bean);
        }

        intent.putParcelableArrayListExtra("diyData", diyData);
        setResult(Activity.RESULT_OK, intent);
        ToastUtils.showShort("保存成功");
        finish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViews();
        super.initView(savedInstanceState);
        // The Items list and adapter exist before loadDiyList is called, so showDiyList can clear
        // and fill them.
        diyItems = new Items();
        multiTypeAdapter = new LwAdapter(diyItems);
        diySectionBinder = new DiySectionBinder();
        multiTypeAdapter.register(DiyBean.class, diySectionBinder);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(multiTypeAdapter);
        getP().loadDiyList(getIntent().getStringExtra("goodsCategoryId"));
    }

    @Override
    public SelectDiyPresenter newP() {
        return new SelectDiyPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_diy;
    }

    /**
     * Left empty because loading starts at the end of initView.
     */
    @Override
    public void initData() {
    }

    public void showDiyList(List<DiyBean> beans, DiyBean diy) {
        diyItems.clear();
        diyItems.addAll(beans);
        multiTypeAdapter.notifyDataSetChanged();

        this.selectedDiy = diy;

        // Without a selected DIY item the name, remarks and input are hidden; otherwise the item's
        // descri becomes the input hint and its remarks are shown.
        if (null == diy) {
            selectedNameView.setVisibility(View.GONE);
            remarksView.setVisibility(View.GONE);
            descriptionInput.setVisibility(View.GONE);
        } else {
            selectedNameView.setText(diy.getName());
            descriptionInput.setHint(selectedDiy.getDescri());
            remarksView.setText(selectedDiy.getRemarks());
        }
    }

    public final void findViews() {
        selectedNameView = (TextView) findViewById(R.id.tv_diy_name);
        recyclerView = (RecyclerView) findViewById(R.id.rv_diy);
        remarksView = (TextView) findViewById(R.id.tv_diy_remarks);
        descriptionInput = (EditText) findViewById(R.id.et_diy_descri);
        saveButton = (Button) findViewById(R.id.bt_save);
    }
}
