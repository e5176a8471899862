/*
 * Startup initializer with no dependencies that initializes Bugly with debug mode off and sets the
 * Beta upgrade options. These are the update dialog layout, automatic downloads on Wi-Fi and
 * notifications. It returns null because it produces no object.
 */
package com.allavex.common.base;

import android.content.Context;

import com.allavex.common.R;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.util.Collections;
import java.util.List;

import androidx.startup.Initializer;

public final class CommonInitializer implements Initializer<Void> {

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }

    @Override
    public Void create(Context context) {
        initBugly(context);
        return null;
    }

    private void initBugly(Context context) {
        Bugly.init(context, "YOUR_BUGLY_APP_ID", false);
        Beta.upgradeDialogLayoutId = R.layout.common_dialog_update_version;
        Beta.autoDownloadOnWifi = true;
        Beta.enableNotification = true;
    }

}
