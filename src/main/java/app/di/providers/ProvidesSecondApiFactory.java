/*
 * Supplies the GoodsShopCartApi binding to Dagger: get() delegates to the static provideSecondApi,
 * which takes the instance from ApiModule.Apis and rejects a null result.
 */
package app.di.providers;

import app.distribution.GoodsShopCartApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ProvidesSecondApiFactory implements Factory<GoodsShopCartApi> {

  @Override
  public GoodsShopCartApi get() {
    return provideSecondApi();
  }

  public static GoodsShopCartApi provideSecondApi() {
    return Preconditions.checkNotNullFromProvides(ApiModule.Apis.provideSecondApi());
  }
}
