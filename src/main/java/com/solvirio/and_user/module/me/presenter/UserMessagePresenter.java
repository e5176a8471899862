/*
 * Saves profile edits from the user info screen. updateSex sends the gender after converting it
 * with DisplayTextUtils.genderToCode. updateAvatar sends an image url and, on success, stores it
 * in UserSession and asks the view to refresh. Both pipelines apply RxSchedulers.applySchedulers
 * before loadingTransformer.
 */
package com.solvirio.and_user.module.me.presenter;

import app.coroutine.DisplayTextUtils;
import app.distribution.UserRepository;
import app.http.PageResult;
import com.solvirio.and_user.module.me.activity.UserMessageActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BaseSelectImagePresenter;
import session.UserSession;
import rx.RxSchedulers;

public class UserMessagePresenter extends BaseSelectImagePresenter<UserMessageActivity> {
    private void onSaveSuccess(PageResult pageResult) throws Exception {
        ToastUtils.showShort(pageResult.getResultMsg());
        getV().onSaveSuccess();
    }

    /**
     * The session avatar changes only after the server accepts, and it takes the same url that was
     * sent, so the refreshed view shows that image.
     */
    private void onAvatarUpdated(String path, PageResult pageResult) throws Exception {
        ToastUtils.showShort(pageResult.getResultMsg());
        UserSession.saveAvatar(path);
        getV().refreshUserInfo();
    }

    public static void saveError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    public static void avatarError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * The displayed gender text is converted to its code before sending; which code it becomes is
     * decided entirely by genderToCode.
     */
    public void updateSex(String gender) {
        put(UserRepository.getInstance().updateSex(DisplayTextUtils.genderToCode(gender))
                .compose(RxSchedulers.applySchedulers())
                .compose(loadingTransformer())
                .subscribe(this::onSaveSuccess, UserMessagePresenter::saveError));
    }

    public void updateAvatar(String url) {
        put(UserRepository.getInstance().updateHeadImg(url)
                .compose(RxSchedulers.applySchedulers())
                .compose(loadingTransformer())
                .subscribe(pageResult -> onAvatarUpdated(url, pageResult), UserMessagePresenter::avatarError));
    }
}
