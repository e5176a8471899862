/*
 * Supplies the GoodsShopCarApi binding by calling ApiModule.INSTANCE.provideGoodsShopCar(). All
 * callers of create() share one factory instance, and a null result from the module throws instead
 * of being injected.
 */
package com.solvirio.and_user.di;

import com.solvirio.and_user.net.api.GoodsShopCarApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideGoodsShopCarFactory implements Factory<GoodsShopCarApi> {
  @Override
  public GoodsShopCarApi get() {
    return provideGoodsShopCar();
  }

  public static ApiModule_ProvideGoodsShopCarFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GoodsShopCarApi provideGoodsShopCar() {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideGoodsShopCar());
  }

  /**
   * Holder idiom: the shared factory instance is built when create() first loads this class.
   */
  private static final class InstanceHolder {
    private static final ApiModule_ProvideGoodsShopCarFactory INSTANCE = new ApiModule_ProvideGoodsShopCarFactory();
  }
}
