/*
 * Base FragmentActivity that connects the activity to Dagger. The constructor registers a listener
 * that injects the activity once its context is available, and injection fetches the component
 * from an ActivityComponentManager. That manager is created at most once under componentLock, and
 * the injected flag prevents a second injection. Default view-model factories are routed through
 * Hilt's activity factory.
 */
package app.hilt;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.solvirio.and_user.MainActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseActivity2 extends FragmentActivity implements
    GeneratedComponentManagerHolder {
  /**
   * Volatile so that a manager assigned inside the lock is seen fully by threads that read it
   * without taking the lock.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public BaseActivity2() {
    super();
    registerContextListener();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public final void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the unlocked check skips the lock once a manager exists, and the
    // second check under the lock stops two racing callers from each building a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * The flag is set before inject runs, so a repeated context callback does not inject again.
   */
  public void injectActivity() {
    if (!injected) {
      // The component must implement MainActivityInjector and this object must really be a
      // MainActivity, or the casts throw ClassCastException.
      injected = true;
      ((MainActivityInjector) generatedComponent())
          .inject((MainActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
