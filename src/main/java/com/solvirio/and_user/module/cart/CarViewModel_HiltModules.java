/*
 * Registers CarViewModel with Dagger in two places. BindsModule puts it into a ViewModel map keyed
 * by its full class name, and KeyModule adds that same name to a string set. Both strings must
 * stay identical and must match the class's real name.
 */
package com.solvirio.and_user.module.cart;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CarViewModel_HiltModules {
  private CarViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solvirio.and_user.module.cart.CarViewModel")
    public abstract ViewModel binds(CarViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.solvirio.and_user.module.cart.CarViewModel";
    }
  }
}
