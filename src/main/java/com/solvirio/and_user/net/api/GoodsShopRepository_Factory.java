/*
 * Builds GoodsShopRepository objects for Dagger injection. get() asks the stored provider for a
 * GoodsShopCarApi on every call and hands it to newInstance, so each call yields a new repository;
 * create simply wraps a provider in a new factory.
 */
package com.solvirio.and_user.net.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoodsShopRepository_Factory implements Factory<GoodsShopRepository> {
  private final Provider<GoodsShopCarApi> goodsShopCarApiProvider;

  public GoodsShopRepository_Factory(Provider<GoodsShopCarApi> goodsShopCarApiProvider) {
    this.goodsShopCarApiProvider = goodsShopCarApiProvider;
  }

  @Override
  public GoodsShopRepository get() {
    return newInstance(goodsShopCarApiProvider.get());
  }

  public static GoodsShopRepository_Factory create(
      Provider<GoodsShopCarApi> goodsShopCarApiProvider) {
    return new GoodsShopRepository_Factory(goodsShopCarApiProvider);
  }

  public static GoodsShopRepository newInstance(GoodsShopCarApi goodsShopCarApi) {
    return new GoodsShopRepository(goodsShopCarApi);
  }
}
