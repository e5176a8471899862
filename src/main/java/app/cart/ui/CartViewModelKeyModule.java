/*
 * Adds a view-model class name to Hilt's view-model key set in the activity-retained component;
 * Hilt's view-model factory creates only view models whose name is in this set.
 */
package app.cart.ui;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class CartViewModelKeyModule {
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provideCartViewModelKey() {
    return "com.solvirio.and_user.module.cart.CarViewModel";
  }
}
