/*
 * Shows one person's body data summary and is opened by start with a person id. initData passes
 * that id to the presenter. showBodyData fills in the name, the physicist, the update time and the
 * two usage counters, and puts the massing images into a horizontal list rendered by ImageItem.
 * The massing and body-type cards open CustomerBodyDataActivity and BodyShapeDataActivity with the
 * matching lists, but only after bodyData has been set.
 */
package com.solvirio.and_user.module.me.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.BodyDataBean;
import com.solvirio.and_user.module.me.presenter.UserBodyDataPresenter;
import com.blankj.utilcode.util.ActivityUtils;
import com.allavex.common.base.BaseActivity;

import com.allavex.recyclerview.decoration.LinearSpaceDecoration;

import app.goods.binder.ImageItem;

import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

import date.DateFormatter;

public class UserBodyDataActivity extends BaseActivity<UserBodyDataPresenter> {
    public CardView imagesCard;
    public CardView massingCard;
    public CardView bodyTypeCard;
    public TextView physicistNameText;
    public TextView nameText;
    public TextView updateTimeText;
    public TextView massingCountText;
    public TextView bodyTypeCountText;
    public RecyclerView recyclerView;

    public LwAdapter adapter;
    public ImageItem stringBinder;
    public Items imageItems;
    /**
     * Null until showBodyData runs; onViewClicked checks it so that taps made before the data
     * arrives are ignored.
     */
    public BodyDataBean bodyData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_body_data;
    }

    @Override
    public void initData() {
        String personPhysicistId = getIntent().getStringExtra("personPhysicistId");
        getP().loadBodyData(personPhysicistId);
    }

    @Override
    public void initEvent() {
        super.initEvent();

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        // Called right after bindViews because it needs the card views to exist.
        setClickListeners();
        super.initView(savedInstanceState);

        stringBinder = new ImageItem();
        imageItems = new Items();
        adapter = new LwAdapter(imageItems);
        // The images are plain strings, so every String item is routed to ImageItem.
        adapter.register(String.class, stringBinder);

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearSpaceDecoration(new Rect(
                5, 5, 25, 25
        )));
        // A horizontal layout with reverseLayout false, so the images run left to right in list
        // order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public UserBodyDataPresenter newP() {
        return new UserBodyDataPresenter();
    }

    public final void bindViews() {
        imagesCard = (CardView) findViewById(R.id.images_card);
        massingCard = (CardView) findViewById(R.id.massing_card);
        bodyTypeCountText = (TextView) findViewById(R.id.body_type_count_text);
        physicistNameText = (TextView) findViewById(R.id.physicist_name_text);
        massingCountText = (TextView) findViewById(R.id.massing_count_text);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        bodyTypeCard = (CardView) findViewById(R.id.body_type_card);
        updateTimeText = (TextView) findViewById(R.id.update_time_text);
        nameText = (TextView) findViewById(R.id.name_text);
    }

    public final void setClickListeners() {
        massingCard.setOnClickListener(this::onViewClicked);
        bodyTypeCard.setOnClickListener(this::onViewClicked);
    }

    public void onViewClicked(View view) {
        if (this.bodyData == null) {
            return;
        }
        // Both cards share this one handler and branch on view id; any other id falls through with
        // no action.
        switch (view.getId()) {
            case R.id.massing_card:
                CustomerBodyDataActivity.start(this, this.bodyData.getPersonMassingVOListX());
                break;
            case R.id.body_type_card:
                BodyShapeDataActivity.start(this, this.bodyData.getPersonBodyTypeVOList());
                break;
            default:
                break;
        }
    }


    public void showBodyData(BodyDataBean bodyData) {
        this.bodyData = bodyData;
        nameText.setText(bodyData.getPersonName());
        physicistNameText.setText(bodyData.getPhysicistName());
        // The update time is passed through DateFormatter and then placed into the
        // text_update_time format string.
        updateTimeText.setText(String.format(getResources().getString(R.string.text_update_time), DateFormatter.formatDate(bodyData.getUpdateTime())));
        // Each counter reads as used over total: with massingUseCount 2 and massingCount 5, the
        // bracket shows "(2/5)".
        massingCountText.setText("量体数据(" + bodyData.getMassingUseCount() + "/" + bodyData.getMassingCount() + ")");
        bodyTypeCountText.setText("体型数据(" + bodyData.getBodyTypeUseCount() + "/" + bodyData.getBodyTypeCount() + ")");
        // Hides the image card when the list is empty; the empty list is still added and produces
        // no rows.
        if (bodyData.getMassingImagesList().isEmpty()) {
            imagesCard.setVisibility(View.GONE);
        }
        imageItems.addAll(bodyData.getMassingImagesList());
        adapter.notifyDataSetChanged();
    }

    /**
     * Launches through ActivityUtils, so the passed context is used only to build the Intent.
     */
    public static void start(Context context, String personPhysicistId) {
        Intent intent = new Intent(context, UserBodyDataActivity.class);
        intent.putExtra("personPhysicistId", personPhysicistId);
        ActivityUtils.startActivity(intent);
    }
}
