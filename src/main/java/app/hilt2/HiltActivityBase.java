/*
 * Hilt field injection is wired into an activity here. The constructor registers a
 * context-available listener, and when that listener fires, inject fetches the component from a
 * lazily built ActivityComponentManager. It casts the component to ActivityEntryPoint and injects
 * this instance as a UserDistributionActivity. The default ViewModel factory is wrapped by
 * DefaultViewModelFactories, so ViewModels come from the activity's component.
 */
package app.hilt2;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.solvirio.and_user.module.distribution.UserDistributionActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltActivityBase extends ComponentActivity implements
        GeneratedComponentManagerHolder {

    /**
     * Volatile so that the double-checked locking in componentManager never hands another thread a
     * manager that is only partly built.
     */
    public volatile ActivityComponentManager componentManagerInstance;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public HiltActivityBase() {
        // Registering in the constructor means fields are injected when ComponentActivity
        // dispatches context availability in onCreate, before subclass code after super.onCreate
        // reads them.
        registerInjectListener();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    public final void registerInjectListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The first check skips the lock once the manager exists, and the second check inside the
        // lock stops two racing threads from each creating one.
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    // Injects the activity's dependencies only once.
    public void inject() {
        // The flag is set before the injection call, so a repeated or re-entrant call returns
        // without injecting again.
        if (!injected) {
            injected = true;
            ((ActivityEntryPoint) generatedComponent())
                    .injectActivity(UnsafeCasts.<UserDistributionActivity>unsafeCast(this));
        }
    }
}
