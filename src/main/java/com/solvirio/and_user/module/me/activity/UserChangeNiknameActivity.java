/*
 * Screen for editing the user's nickname. start opens it through ActivityResultLauncher and hands
 * the caller an Observable of the result. Save sends the typed text to the presenter.
 * onSaveSuccess stores the new name in UserSession, sets RESULT_OK and closes, and the subscriber
 * sees that result.
 */
package com.solvirio.and_user.module.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.solvirio.and_user.R;
import com.solvirio.and_user.module.me.presenter.ChangeNicknamePresenter;
import com.allavex.common.base.BaseActivity;

import result.ActivityResult2;
import result.ActivityResultLauncher;

import session.UserSession;

import result.ActivityResultLauncher;

public class UserChangeNiknameActivity extends BaseActivity<ChangeNicknamePresenter> {
    public EditText nicknameInput;

    /**
     * The caller must subscribe to get the result code; UserMessageActivity does this to pass
     * RESULT_OK up its own chain.
     */
    public static io.reactivex.Observable<ActivityResult2> start(AppCompatActivity activity) {
        return new ActivityResultLauncher(activity)
                .launch(new Intent(activity, UserChangeNiknameActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_change_nickname;
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public ChangeNicknamePresenter newP() {
        return new ChangeNicknamePresenter();
    }

    @Override
    public void initData() {

    }
    @Override
    public void initView(Bundle savedInstanceState) {
        findViews();
        bindClickListener();
        super.initView(savedInstanceState);
    }

    public final void findViews() {
        nicknameInput = (EditText) findViewById(R.id.cn_et_nickname);
    }

    public final void bindClickListener() {
        findViewById(R.id.bt_save).setOnClickListener(view -> onSubmitClick(view));
    }

    private void onSubmitClick(View v) {
        submitNickname();
    }

    public void submitNickname() {
        // The nickname is sent exactly as typed, with no trimming.
        getP().changeNickname(nicknameInput.getText().toString());
    }

    /**
     * The session is updated before finishing, so a screen that reads UserSession on resume shows
     * the new name.
     */
    public void onSaveSuccess(String nickname) {
        UserSession.setName(nickname);
        setResult(RESULT_OK);
        finish();
    }
}
