/*
 * Supplies the HomeApi binding from ApiModule.INSTANCE.provideHomeApi(). A null result throws, and
 * create() hands out one shared factory instance.
 */
package com.solvirio.and_user.di;

import com.solvirio.and_user.net.api.HomeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideHomeApiFactory implements Factory<HomeApi> {
  @Override
  public HomeApi get() {
    return provideHomeApi();
  }

  public static ApiModule_ProvideHomeApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HomeApi provideHomeApi() {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideHomeApi());
  }

  /**
   * Loaded lazily on the first create() call, which builds the single shared instance.
   */
  private static final class InstanceHolder {
    private static final ApiModule_ProvideHomeApiFactory INSTANCE = new ApiModule_ProvideHomeApiFactory();
  }
}
