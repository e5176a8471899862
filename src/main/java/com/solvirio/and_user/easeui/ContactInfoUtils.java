/*
 * Caches each contact's nickname and avatar URL in LocalSave, under keys made by adding a fixed
 * suffix to the account id. The save methods store the account exactly as given. The getters
 * upper-case the id first and turn a missing or empty value into an empty string.
 */
package com.solvirio.and_user.easeui;

import android.text.TextUtils;

import com.allavex.common.utils.LocalSave;

public class ContactInfoUtils {
    /**
     * 保存用户昵称
     */
    public static void saveContactName(String imAccount, String nickName) {
        LocalSave.getInstance().saveString(generateNickKey(imAccount), nickName);
    }

    /**
     * 保存用户头像地址
     */
    public static void saveContactAvatar(String imAccount, String avatar) {
        LocalSave.getInstance()
                .saveString(generateAvatarKey(imAccount), avatar);
    }

    /**
     * 获取用户昵称
     */
    public static String getContactName(String userId) {
        // userId must be non-null because it is upper-cased; for "ab12" the key read is
        // "AB12nick", so only a name saved under the upper-case account is found.
        String nickName = LocalSave.getInstance().getString(generateNickKey(userId.toUpperCase()));
        return TextUtils.isEmpty(nickName) ? "" : nickName;
    }

    /**
     * 获取用户头像
     */
    public static String getContactAvatar(String userId) {
        String avatar = LocalSave.getInstance().getString(generateAvatarKey(userId.toUpperCase()));
        return TextUtils.isEmpty(avatar) ? "" : avatar;
    }

    private static String generateNickKey(String userId) {
        return userId + "nick";
    }

    private static String generateAvatarKey(String userId) {
        return userId + "avatar";
    }
}
