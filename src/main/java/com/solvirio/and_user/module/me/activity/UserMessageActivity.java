/*
 * Profile screen showing the avatar, sex and nickname read from UserSession. These are re-read in
 * initView, onNewIntent and onResume. Each row routes by view id. Avatar opens a source chooser,
 * then image selection or the camera, then upload, then an avatar update. Sex opens a picker that
 * saves locally and through the presenter. Phone and address open their own screens. Nickname
 * launches the edit screen. Several paths set RESULT_OK so an opener started for result can tell
 * the profile changed.
 */
package com.solvirio.and_user.module.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.module.me.presenter.UserMessagePresenter;
import com.allavex.common.base.BaseSelectImageActivity;

import result.ActivityResult2;

import image.ImageLoader;

import session.UserSession;

import app.coroutine.CityPickerUtils;

public class UserMessageActivity extends BaseSelectImageActivity<UserMessagePresenter> {


    public TextView sexText;
    public TextView avatarRow;
    public TextView nicknameLabel;
    public TextView sexRow;
    public TextView nicknameText;
    public TextView addressText;
    public TextView phoneText;
    public ImageView avatarImage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_message;
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initData() {

    }

    /**
     * This is a plain start, so any setResult call has an effect only if another caller starts
     * this screen for a result.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UserMessageActivity.class));
    }

    @Override
    public UserMessagePresenter newP() {
        return new UserMessagePresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViews();
        bindClickListeners();
        super.initView(savedInstanceState);
        // Values come from the local session, not from a server request.
        ImageLoader.getInstance().loadImage(this, avatarImage, UserSession.getAvatar());
        sexText.setText(UserSession.getSex());
        nicknameLabel.setText(UserSession.getName());
    }

    public final void findViews() {
        sexText = (TextView) findViewById(R.id.um_tv_sex);
        avatarRow = (TextView) findViewById(R.id.um_tv_avatar);
        nicknameLabel = (TextView) findViewById(R.id.um_tv_nickname_label);
        sexRow = (TextView) findViewById(R.id.um_tv_sex_label);
        nicknameText = (TextView) findViewById(R.id.um_tv_nickname);
        addressText = (TextView) findViewById(R.id.um_tv_address);
        phoneText = (TextView) findViewById(R.id.um_tv_phone);
        avatarImage = (ImageView) findViewById(R.id.um_iv_avatar);
    }

    public final void bindClickListeners() {
        avatarRow.setOnClickListener(this::onViewClicked);
        phoneText.setOnClickListener(this::onViewClicked);
        sexText.setOnClickListener(this::onViewClicked);
        addressText.setOnClickListener(this::onViewClicked);
        sexRow.setOnClickListener(this::onViewClicked);
        nicknameText.setOnClickListener(this::onViewClicked);
        nicknameLabel.setOnClickListener(this::onViewClicked);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ImageLoader.getInstance().loadImage(this, avatarImage, UserSession.getAvatar());
        String sex = UserSession.getSex();
        sexText.setText(sex);
        nicknameLabel.setText(UserSession.getName());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            //用户头像
            case R.id.um_tv_avatar:
                // The chosen option is passed as its label string and matched against resource
                // strings in onSourceChosen.
                CityPickerUtils.showUploadPicker(this, this::onSourceChosen);
                break;
            //手机号
            case R.id.um_tv_phone:
                // Phone and address screens are started without waiting for a result. Changes show
                // up through onResume re-reading the session.
                com.blankj.utilcode.util.ActivityUtils.startActivity(UserChangePhoneActivity.class);
                break;
            case R.id.um_tv_sex_label:
            case R.id.um_tv_sex:
                //性别
                CityPickerUtils.showSexPicker(this, this::onSexSelected);
                break;
            //收货地址
            case R.id.um_tv_address:
                com.blankj.utilcode.util.ActivityUtils.startActivity(AddressListActivity.class);
                break;
            case R.id.um_tv_nickname_label:
            case R.id.um_tv_nickname:
                // Only the result code is forwarded. The new name itself reaches the label when
                // onResume reads UserSession again.
                UserChangeNiknameActivity.start(this)
                        .subscribe(this::onEditResult);
                break;
            default:
                break;
        }
    }

    private void onEditResult(ActivityResult2 r) throws Exception {
        if (r.getResultCode() == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }

    /**
     * The label and the session are updated before the presenter request is made.
     */
    private void onSexSelected(String sex) {
        sexText.setText(sex);
        UserSession.saveSex(sex);
        getP().updateSex(sex);
    }

    /**
     * The choice is matched by text against two resource strings. Any other value leaves the
     * avatar unchanged.
     */
    private void onSourceChosen(String s) {
        if (TextUtils.equals(s, getString(R.string.finish_upload_local))) {
            getP().selectSinglePic(avatarImage);
        } else if (TextUtils.equals(s, getString(R.string.finish_upload_camera))) {
            getP().openCamera(avatarImage);
        }
    }

    /**
     * Second step of the avatar chain: the selected local path is handed to uploadFile along with
     * the target ImageView.
     */
    @Override
    public void onSelectSingleSuc(String path, ImageView icon) {
        getP().uploadFile(path, icon);
    }

    @Override
    public void onUploadFileSuc(String url, ImageView icon) {
        // Last step: the uploaded file's url, not the local path, is sent as the new avatar.
        getP().updateAvatar(url);
    }

    public void onSaveSuccess() {
        setResult(RESULT_OK);
    }

    /**
     * Only the avatar is reloaded here. Sex and nickname are refreshed in onResume.
     */
    public void refreshUserInfo() {
        ImageLoader.getInstance().loadImage(this, avatarImage, UserSession.getAvatar());
        setResult(RESULT_OK);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every return to the screen, so edits made on other screens appear when the
        // user comes back.
        ImageLoader.getInstance().loadImage(this, avatarImage, UserSession.getAvatar());
        sexText.setText(UserSession.getSex());
        nicknameLabel.setText(UserSession.getName());
    }
}
