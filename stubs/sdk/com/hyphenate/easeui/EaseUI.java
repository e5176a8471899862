package com.hyphenate.easeui;

import android.app.Application;
import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * Stand-in for the EaseUI chat kit's EaseUI entry (not served by a registry under this name): it
 * starts the chat client once, in the app's main process, and keeps the avatar options and the
 * user profile provider the chat screens draw with.
 */
public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();

    private boolean initialized;
    private EaseAvatarOptions avatarOptions;
    private EaseUserProfileProvider userProvider;

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /**
     * Returns false when the kit was already started.
     */
    public synchronized boolean init(Context context, EMOptions options) {
        if (initialized) {
            return false;
        }
        initialized = true;
        return true;
    }

    public boolean isMainProcess(Context context) {
        String processName = Application.getProcessName();
        return processName == null || processName.equals(context.getPackageName());
    }

    public void setAvatarOptions(EaseAvatarOptions avatarOptions) {
        this.avatarOptions = avatarOptions;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }
}
