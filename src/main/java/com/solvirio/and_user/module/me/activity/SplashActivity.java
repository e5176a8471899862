/*
 * Entry screen that routes to MainActivity once the privacy terms are accepted. On each start it
 * checks the stored consent. If consent was given, it may initialize the SDK component through
 * AndroidX App Startup and then moves on. If not, it shows a non-cancelable privacy dialog whose
 * agree callback makes the same move.
 */
package com.solvirio.and_user.module.me.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.startup.AppInitializer;

import com.solvirio.and_user.MainActivity;
import com.solvirio.and_user.base.SdkInitializer;
import com.solvirio.and_user.R;

import app.me.ui.PrivacyDialogFragment;

import session.UserSession;

import kotlin.Unit;

public class SplashActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it is in place before any window content
        // is created.
        setTheme(R.style.user_AppTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (UserSession.isAgreePrivacy()) {
            if (UserSession.shouldInitSdk()) {
                AppInitializer.getInstance(this).initializeComponent(SdkInitializer.class);
            }
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            // Ask for privacy consent first, the main screen opens once it is agreed
            PrivacyDialogFragment privacyDialogFragment = (PrivacyDialogFragment)
                    getSupportFragmentManager().findFragmentByTag("隐私");
            // onStart runs again whenever the user comes back to this screen, so the lookup by tag
            // keeps a second dialog from being stacked on the first.
            if (privacyDialogFragment == null) {
                privacyDialogFragment = new PrivacyDialogFragment();
                privacyDialogFragment.setCancelable(false);
                privacyDialogFragment.show(getSupportFragmentManager(),
                        "隐私");
            }
            // Set on every pass, because a dialog found by tag may be a recreated instance that
            // has no callback attached.
            privacyDialogFragment.setAgreeCallback(this::navigateToMain);
        }
    }

    /**
     * Returns Unit because the agree callback is a Kotlin function type.
     */
    private Unit navigateToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
        return Unit.INSTANCE;
    }
}
