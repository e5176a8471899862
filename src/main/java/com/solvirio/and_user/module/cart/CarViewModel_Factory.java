/*
 * Builds CarViewModel instances for dependency injection. get asks the repository provider for a
 * GoodsShopRepository on each call and passes it to newInstance, so every call yields a new view
 * model. create wraps a provider, and newInstance constructs directly.
 */
package com.solvirio.and_user.module.cart;

import app.distribution.GoodsShopRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CarViewModel_Factory implements Factory<CarViewModel> {
  private final Provider<GoodsShopRepository> repositoryProvider;

  public CarViewModel_Factory(Provider<GoodsShopRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CarViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static CarViewModel_Factory create(Provider<GoodsShopRepository> repositoryProvider) {
    return new CarViewModel_Factory(repositoryProvider);
  }

  public static CarViewModel newInstance(GoodsShopRepository repository) {
    return new CarViewModel(repository);
  }
}
