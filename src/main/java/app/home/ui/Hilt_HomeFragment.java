package app.home.ui;

import app.me.ui.BaseHiltFragment;

import dagger.hilt.internal.UnsafeCasts;

import home.HomeFragmentEntryPoint;

/**
 * Hilt base for {@link HomeFragment}: {@link BaseHiltFragment} with HomeFragment's own inject call.
 */
public abstract class Hilt_HomeFragment extends BaseHiltFragment {

    @Override
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((HomeFragmentEntryPoint) generatedComponent()).injectHomeFragment(UnsafeCasts.unsafeCast(this));
        }
    }
}
