/*
 * Application base class that owns the app-wide Dagger component. A component manager receives a
 * supplier that builds SingletonComponentImpl with this application as its context. onCreate
 * injects the UserApplication before continuing.
 */
package app.hilt;

import android.app.Application;

import com.solvirio.and_user.UserApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * BaseApplication.this goes into ApplicationContextModule, so application-context bindings
   * resolve to this object.
   */
  public final ApplicationComponentManager appComponentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return SingletonComponentImpl.builder()
              .contextModule(new ApplicationContextModule(BaseApplication.this))
              .build();
        }
      });

  @Override
  public final ApplicationComponentManager componentManager() {
    return appComponentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    ((ApplicationInjector) generatedComponent())
        .inject((UserApplication) UnsafeCasts.unsafeCast(this));
    // Injection comes first so that injected fields are set before the base onCreate continues.
    super.onCreate();
  }
}
