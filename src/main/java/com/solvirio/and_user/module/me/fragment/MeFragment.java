/*
 * Renders the "me" page: avatar and name, a row of four order-status shortcuts with counts, and
 * text entries that open other screens. Avatar and name are first drawn from UserStatusManager's
 * stored values, and the order row starts with zero counts. Every onResume asks the presenter for
 * fresh user info. The answer comes back through onGetUserInfoSucc, which rebuilds the order row
 * with real counts and redraws name, avatar and points. Clicks on the registered entries all go to
 * onViewClicked, which switches on the view id.
 */
package com.solvirio.and_user.module.me.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.WebviewActivity;
import com.solvirio.and_user.bean.NavOrderBean;
import com.solvirio.and_user.bean.PersonInfo;
import session.UserSession;
import com.solvirio.and_user.module.me.activity.CardVoucherActivity;
import com.solvirio.and_user.module.me.activity.CommonQuestionActivity;
import com.solvirio.and_user.module.me.activity.MassingDataActivity;
import com.solvirio.and_user.module.me.activity.UserAppointmentActivity;
import com.solvirio.and_user.module.me.activity.UserAttentionActivity;
import com.solvirio.and_user.module.me.activity.UserBrowseHistoryActivity;
import com.solvirio.and_user.module.me.activity.UserMessageActivity;
import com.solvirio.and_user.module.me.activity.UserSettingActivity;
import com.solvirio.and_user.module.me.activity.UserWardrobeActivity;
import com.solvirio.and_user.module.me.binder.MeFragmentBinder;
import com.solvirio.and_user.module.me.order.OrderActivity;
import com.solvirio.and_user.module.me.presenter.UserMainPresenter;
import com.blankj.utilcode.util.ActivityUtils;
import com.allavex.common.base.BaseFragment;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;
import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MeFragment extends BaseFragment<UserMainPresenter> {

    /**
     * All view fields are filled by findView during initView and are null before that.
     */
    private ImageView mIvAvatar;
    private TextView mTvUserWardrobe;
    private TextView mTvUserBrowse;
    private TextView mTvUserCare;
    private RecyclerView mRvNavigationOrder;
    private TextView mTvUserDiscount;
    private TextView mTvUserAppoint;
    private TextView mTvUserMessage;
    private TextView mTvCommonQuestion;
    private TextView mTvContactService;
    private TextView mTvSetting;
    private TextView mTvName;
    private TextView mTvAllOrder;
    /**
     * The tv_body_data entry, which opens MassingDataActivity.
     */
    private TextView mTvUserData;

    /**
     * Android needs a public no-argument constructor to recreate a Fragment.
     */
    public MeFragment() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // findView must come before setClickForView, which dereferences the fields it fills.
        findView();
        setClickForView();
        // 初始化头像和用户名使用本地缓存
        ImageLoader.getInstance().loadCircleImage(hostActivity, mIvAvatar, UserStatusManager.getAvatar());
        mTvName.setText(UserStatusManager.getName());
    }

    @Override
    public void initData() {
        // 初始化订单导航
        initOrderInfo(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so counts, name and points are fetched again, for example after
        // coming back from an order screen.
        getP().getUserInfo();
    }

    /**
     * Builds four entries in a fixed order: awaiting payment, awaiting shipment, awaiting receipt
     * and awaiting review. Each entry has an icon, a label, a count and a click action that opens
     * the matching OrderActivity page. With null input every count is 0; otherwise the counts come
     * from the four getDai*Count getters.
     */
    private void initOrderInfo(PersonInfo results) {
        List<NavOrderBean> navOrderBeanList = new ArrayList<>();
        int unPayment = 0;
        int deliver = 0;
        int receive = 0;
        int evalue = 0;
        if (results != null) {
            unPayment = results.getDaiPayCount();
            deliver = results.getDaiFahuoCount();
            receive = results.getDaiShouhuoCount();
            evalue = results.getDaiCommentCount();
        }

        // Each action takes the context supplied by the binder and ignores the bean.
        navOrderBeanList.add(new NavOrderBean(R.mipmap.icon_unpayment, "待付款", unPayment,
                ((context, bean) -> OrderActivity.gotoUserUnpOrderActivity(context))));
        navOrderBeanList.add(new NavOrderBean(R.mipmap.icon_deliver, "待发货", deliver,
                (context, bean) -> OrderActivity.gotoUserDeliverOrderActivity(context)));
        navOrderBeanList.add(new NavOrderBean(R.mipmap.icon_receive, "待收货", receive,
                (context, bean) -> OrderActivity.gotoUserReceiveOrderActivity(context)));
        navOrderBeanList.add(new NavOrderBean(R.mipmap.icon_evalue, "待评价", evalue,
                (context, bean) -> OrderActivity.gotoUserEvaluateOrderActivity(context)));

        initNavigation(mRvNavigationOrder, navOrderBeanList);
    }

    /**
     * Each call creates new Items, LwAdapter and MeFragmentBinder objects and sets them on the
     * view. Calls from both initData and onGetUserInfoSucc therefore rebuild the row instead of
     * updating it. The passed view is also stored back into mRvNavigationOrder.
     */
    public void initNavigation(RecyclerView mRvNavigation, List<NavOrderBean> webEntries) {
        mRvNavigationOrder = mRvNavigation;
        Items items = new Items();
        LwAdapter adapter = new LwAdapter(items);
        MeFragmentBinder meFragmentBinder = new MeFragmentBinder(hostActivity);
        adapter.register(NavOrderBean.class, meFragmentBinder);
        mRvNavigation.setAdapter(adapter);
        // 禁止纵向滚动
        mRvNavigation.setLayoutManager(new GridLayoutManager(hostActivity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        items.clear();
        items.addAll(webEntries);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public UserMainPresenter newP() {
        return new UserMainPresenter();
    }

    @Override
    public void initEvent() {

    }

    /**
     * Chooses the target screen from the view id; an id with no case does nothing. Most cases
     * start an activity through ActivityUtils with no extras; contact service and view_top_back
     * use the target's own helper.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_user_wardrobe:
                ActivityUtils.startActivity(UserWardrobeActivity.class);
                break;
            case R.id.tv_user_care:
                ActivityUtils.startActivity(UserAttentionActivity.class);
                break;
            case R.id.tv_user_appoint:
                ActivityUtils.startActivity(UserAppointmentActivity.class);
                break;
            case R.id.tv_all_order:
                ActivityUtils.startActivity(OrderActivity.class);
                break;
            case R.id.tv_user_discount:
                ActivityUtils.startActivity(CardVoucherActivity.class);
                break;

            case R.id.tv_user_browse:
                ActivityUtils.startActivity(UserBrowseHistoryActivity.class);
                break;
            case R.id.tv_common_question:
                ActivityUtils.startActivity(CommonQuestionActivity.class);
                break;
            case R.id.tv_contact_service:
                // 跳转到web联系客服
                WebviewActivity.toServiceActivity(hostActivity, "联系客服");
                break;
            case R.id.tv_setting:
                ActivityUtils.startActivity(UserSettingActivity.class);
                break;
            case R.id.view_top_back:
                // The helper returns a result stream; avatar and name are reloaded from
                // UserStatusManager only when that screen finishes with RESULT_OK, and any other
                // result leaves them unchanged.
                UserMessageActivity.toUserMessageActivity(hostActivity)
                        .subscribe(activityResultInfo -> {
                            if (activityResultInfo.getResultCode() == Activity.RESULT_OK) {
                                // 重新设置了头像和用户名
                                ImageLoader.getInstance().loadCircleImage(hostActivity, mIvAvatar, UserStatusManager.getAvatar());
                                mTvName.setText(UserStatusManager.getName());
                            }
                        });
                break;
            case R.id.tv_body_data:
                ActivityUtils.startActivity(MassingDataActivity.class);
                break;

        }
    }

    /**
     * results must be non-null here, because getIntegral is read from it directly. The points
     * value is inserted into the and_integral string resource and shown in mTvUserMessage.
     */
    public void onGetUserInfoSucc(PersonInfo results) {
        initOrderInfo(results);
        mTvName.setText(UserStatusManager.getName());
        ImageLoader.getInstance().loadCircleImage(hostActivity, mIvAvatar, UserStatusManager.getAvatar());
        mTvUserMessage.setText(String.format(getResources().getString(R.string.and_integral), String.valueOf(results.getIntegral())));

    }


    private void findView() {
        mIvAvatar = (ImageView) mRootView.findViewById(R.id.iv_user_avatar);
        mTvUserWardrobe = (TextView) mRootView.findViewById(R.id.tv_user_wardrobe);
        mTvCommonQuestion = (TextView) mRootView.findViewById(R.id.tv_common_question);
        mTvUserMessage = (TextView) mRootView.findViewById(R.id.tv_user_message);
        mTvUserDiscount = (TextView) mRootView.findViewById(R.id.tv_user_discount);
        mTvUserBrowse = (TextView) mRootView.findViewById(R.id.tv_user_browse);
        mTvContactService = (TextView) mRootView.findViewById(R.id.tv_contact_service);
        mTvUserCare = (TextView) mRootView.findViewById(R.id.tv_user_care);
        mTvName = (TextView) mRootView.findViewById(R.id.tv_user_name);
        mTvSetting = (TextView) mRootView.findViewById(R.id.tv_setting);
        mRvNavigationOrder = (RecyclerView) mRootView.findViewById(R.id.rv_navigation_order);
        mTvUserAppoint = (TextView) mRootView.findViewById(R.id.tv_user_appoint);
        mTvAllOrder = (TextView) mRootView.findViewById(R.id.tv_all_order);
        mTvUserData = (TextView) mRootView.findViewById(R.id.tv_body_data);
    }

    /**
     * Every registered view goes to onViewClicked. view_top_back is looked up here because no
     * field holds it. mIvAvatar, mTvName and mTvUserMessage get no listener.
     */
    private void setClickForView() {
        mTvUserAppoint.setOnClickListener(this::onViewClicked);
        mTvUserDiscount.setOnClickListener(this::onViewClicked);
        mTvCommonQuestion.setOnClickListener(this::onViewClicked);
        mTvContactService.setOnClickListener(this::onViewClicked);
        mTvUserCare.setOnClickListener(this::onViewClicked);
        mTvAllOrder.setOnClickListener(this::onViewClicked);
        mTvUserBrowse.setOnClickListener(this::onViewClicked);
        mTvSetting.setOnClickListener(this::onViewClicked);
        mRootView.findViewById(R.id.view_top_back).setOnClickListener(this::onViewClicked);
        mTvUserWardrobe.setOnClickListener(this::onViewClicked);
        mTvUserData.setOnClickListener(this::onViewClicked);
    }

}
