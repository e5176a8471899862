/*
 * Shows a measurement record tied to an order. start packs a measurement id and an order detail id
 * into the Intent, and initView hides the unused order controls and hands both ids to the
 * presenter. bindData fills the order header, the measurer line and the person summary from a
 * MassingDataResBean. It stores the bean in massingData before calling initTabs and initPicList,
 * which read that field rather than a parameter, so that order must hold. initTabs builds three
 * pages under a TabLayout, and initPicList shows the measurement photos in a horizontal list whose
 * clicks go to the presenter for a preview.
 */
package com.solvirio.and_user.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.goods.binder.ImageItem;
import app.shop.presenter.CheckMassingDataPresenter;

import com.solvirio.and_user.bean.MassingDataResBean;
import com.google.android.material.tabs.TabLayout;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;

import app.coroutine.DisplayTextUtils;

import image.ImageLoader;

import date.DateFormatter;

import pager.FragmentTabAdapter;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

import com.solvirio.and_user.module.shop.fragment.BodyDataFragment;
import com.solvirio.and_user.module.shop.fragment.MassingDataFragment;

import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

import com.allavex.recyclerview.decoration.LinearSpaceDecoration;

import java.util.Arrays;

public class CheckMassingDataActivity extends BaseActivity<CheckMassingDataPresenter> {

    public TextView tvOrderId;
    public TextView tvOrderName;
    public ImageView ivMainPic;
    public TextView tvOrderPrice;

    public ImageView ivUserPic;
    public TextView tvYiShengName;
    public TextView tvYiShengTime;
    public TextView tvUserInfo;

    public TextView tvName;
    public RecyclerView recyclerView;

    /**
     * Both arrays are sized for exactly three tabs, and titles[i] labels fragments[i]; adding a
     * tab means growing both and filling the new slot in initTabs.
     */
    public Fragment[] fragments = new Fragment[3];
    public String[] titles = new String[3];
    public TabLayout tlTitle;
    public ViewPager viewPagerMassing;

    /**
     * Set by bindData and read later by initTabs, initPicList and the image click handler, so none
     * of those may run before bindData.
     */
    public MassingDataResBean massingData;

    public TextView tvYudingTime;
    public TextView tvItemNum;
    public View view;
    public TextView tvActionPrimary;
    public TextView tvActionSecondary;

    /**
     * The ids travel under the keys "personPhysicistId" and "personOrderDetailId", which initView
     * reads back. The context only names the Intent's source; the launch itself goes through
     * ActivityUtils.
     */
    public static void start(Context context, String massingId, String orderDetailId) {
        Intent intent = new Intent(context, CheckMassingDataActivity.class);
        intent.putExtra("personPhysicistId", massingId);
        intent.putExtra("personOrderDetailId", orderDetailId);
        com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
    }

    @Override
    public CheckMassingDataPresenter newP() {
        return new CheckMassingDataPresenter();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Views are looked up before super.initView and before they are hidden below, because each
        // reference stays null until initViews assigns it.
        initViews();
        super.initView(savedInstanceState);
        // Views that are not used on this screen
        tvYudingTime.setVisibility(View.GONE);
        tvActionPrimary.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        tvActionSecondary.setVisibility(View.GONE);
        // getStringExtra yields null for a missing key, so opening the screen without start passes
        // null ids on unchanged.
        getP().loadMassingData(
                getIntent().getStringExtra("personPhysicistId"),
                getIntent().getStringExtra("personOrderDetailId")
        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_massing_data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void initViews() {
        tvName = (TextView) findViewById(R.id.tv_massing_name);
        recyclerView = (RecyclerView) findViewById(R.id.rv_massing_pic);
        viewPagerMassing = (ViewPager) findViewById(R.id.vp_massing);
        tvOrderId = (TextView) findViewById(R.id.tv_massing_order_no);
        view = findViewById(R.id.lg_v_line);
        tvOrderName = (TextView) findViewById(R.id.tv_order_goods_title);
        tlTitle = (TabLayout) findViewById(R.id.tl_massing);
        ivMainPic = (ImageView) findViewById(R.id.iv_goods_image);
        tvOrderPrice = (TextView) findViewById(R.id.tv_goods_price);
        tvYudingTime = (TextView) findViewById(R.id.tv_check_massing_data);
        ivUserPic = (ImageView) findViewById(R.id.iv_massing_user);
        tvUserInfo = (TextView) findViewById(R.id.tv_massing_user_info);
        tvItemNum = (TextView) findViewById(R.id.tv_goods_num);
        tvYiShengName = (TextView) findViewById(R.id.tv_massing_master);
        tvYiShengTime = (TextView) findViewById(R.id.tv_massing_time);
        tvActionPrimary = (TextView) findViewById(R.id.btn_aftersale);
        tvActionSecondary = (TextView) findViewById(R.id.btn_evaluate);
    }

    public void bindData(MassingDataResBean data) {
        this.massingData = data;
        tvOrderId.setText(String.format(getResources().getString(R.string.massing_order_no), data.getPersonOrderDetailVO().getOrderNo()));
        ImageLoader.getInstance().loadImage(this, ivMainPic, data.getPersonOrderDetailVO().getPersonOrderDetailGoodsImgs());
        tvOrderName.setText(data.getPersonOrderDetailVO().getPersonOrderDetailGoodsTitle());
        // Price and count are plain concatenation, so a unit price of 99.5 and a count of 2 show
        // as "¥99.5" and "x2"; no rounding or currency formatting happens here.
        tvOrderPrice.setText("¥" + data.getPersonOrderDetailVO().getPersonOrderDetailDanjiaMoney());
        tvItemNum.setText("x" + data.getPersonOrderDetailVO().getPersonOrderDetailNum());
        tvYiShengName.setText(String.format(getResources().getString(R.string.massing_master_name), data.getPersonDataVO().getPhysicistName()));
        tvYiShengTime.setText(String.format(getResources().getString(R.string.massing_time), DateFormatter.format(data.getPersonDataVO().getUpdateTime())));

        ImageLoader.getInstance().loadImage(this, ivUserPic, data.getPersonDataVO().getPersonHeadImg());

        // Builds one summary line. For example, a height of 170 and a weight of 60 give
        // "性别：<gender text>  身高：170cm  体重：60kg", with the numbers appended as returned and fixed
        // two-space gaps.
        StringBuffer buffer = new StringBuffer();
        buffer.append("性别：").append(DisplayTextUtils.genderText(data.getPersonDataVO().getPersonSex()));
        buffer.append("  ");
        buffer.append("身高：").append(data.getPersonDataVO().getPersonHeight()).append("cm");
        buffer.append("  ");
        buffer.append("体重：").append(data.getPersonDataVO().getPersonWeight()).append("kg");

        tvUserInfo.setText(buffer.toString());

        tvName.setText(String.format(getResources().getString(R.string.massing_person_name), data.getPersonDataVO().getPersonName()));

        initTabs();

        initPicList();
    }

    /**
     * Returns before setting any adapter when the person data, its image list, or the list's
     * contents are missing, so no empty strip is set up.
     */
    public final void initPicList() {
        if (massingData.getPersonDataVO() == null || massingData.getPersonDataVO().getMassingImagesList() == null) {
            return;
        }
        if (massingData.getPersonDataVO().getMassingImagesList().isEmpty()) {
            return;
        }
        ImageItem binder = new ImageItem();
        // Only String entries are bound by ImageItem, since that is the class registered. The
        // binder is kept in a local so the click listener below reaches the same instance the
        // adapter uses.
        Items itemList = new Items(massingData.getPersonDataVO().getMassingImagesList());
        LwAdapter adapter = new LwAdapter(itemList);
        adapter.register(String.class, binder);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The Rect gives left 0 and top, right and bottom 25 as spacing around each item; every
        // call to this method adds one more decoration.
        recyclerView.addItemDecoration(new LinearSpaceDecoration(new Rect(0, 25, 25, 25)));
        recyclerView.setLayoutManager(manager);
        binder.setOnItemClickListener((LwItemBinder.OnItemClickListener<String>) (holder, bean) ->
                showPicPreview(manager, holder, bean));
    }

    /**
     * Passes the clicked adapter position together with the first visible position, the
     * RecyclerView and the iv_pic view id. These let the presenter relate the clicked entry to the
     * item views currently on screen.
     */
    private void showPicPreview(LinearLayoutManager manager, LwViewHolder holder, String bean) {
        getP().displayRecyclerViewPic(
                massingData.getPersonDataVO().getMassingImagesList(),
                holder.getAdapterPosition(),
                manager.findFirstVisibleItemPosition(),
                recyclerView,
                massingData.getPersonDataVO().getMassingImagesList().size(), R.id.iv_pic);
    }

    /**
     * The page order is fixed: measurement data, body type data, then DIY data. The last two both
     * come from BodyDataFragment, through different factories.
     */
    public void initTabs() {
        fragments[0] = MassingDataFragment.newInstance(massingData.getPersonDataVO().getPersonMassingVOList());
        fragments[1] = BodyDataFragment.newInstance(massingData.getPersonDataVO().getPersonBodyTypeVOList());
        fragments[2] = BodyDataFragment.newDiyInstance(massingData.getPersonDataVO().getDiyList());
        titles[0] = "量体数据";
        titles[1] = "体型数据";
        titles[2] = "DIY数据";
        FragmentTabAdapter adapter = new FragmentTabAdapter(
                Arrays.asList(fragments), Arrays.asList(titles), getSupportFragmentManager());
        viewPagerMassing.setAdapter(adapter);
        // A limit equal to the page count (3) makes ViewPager keep all three pages rather than
        // destroying off-screen ones.
        viewPagerMassing.setOffscreenPageLimit(fragments.length);
        // Runs after setAdapter so the tabs are filled from the adapter's page titles at once.
        tlTitle.setupWithViewPager(viewPagerMassing);
    }

    @Override
    public void initData() {

    }
}
