/*
 * Supplies HomeRepository objects to Dagger: each get() fetches a HomeApi from the held provider
 * and builds a fresh repository through newInstance, which can also be called directly with any
 * HomeApi.
 */
package com.solvirio.and_user.net.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeRepository_Factory implements Factory<HomeRepository> {
  private final Provider<HomeApi> homeApiProvider;

  public HomeRepository_Factory(Provider<HomeApi> homeApiProvider) {
    this.homeApiProvider = homeApiProvider;
  }

  @Override
  public HomeRepository get() {
    return newInstance(homeApiProvider.get());
  }

  public static HomeRepository_Factory create(Provider<HomeApi> homeApiProvider) {
    return new HomeRepository_Factory(homeApiProvider);
  }

  public static HomeRepository newInstance(HomeApi homeApi) {
    return new HomeRepository(homeApi);
  }
}
