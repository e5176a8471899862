/*
 * Supplies the class name string from KeyModule as a Dagger Factory. create always returns one
 * shared instance, which the holder class builds on first use, and provide rejects a null result
 * from KeyModule.provide.
 */
package com.solvirio.and_user.module.cart;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CarViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CarViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CarViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CarViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CarViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
