/*
 * Supplies the HomeApi binding to Dagger: get() delegates to provideThirdApi, which reads it from
 * ApiModule.Apis and rejects a null result.
 */
package app.di.providers;

import app.distribution.HomeApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ProvidesThirdApiFactory implements Factory<HomeApi> {

  @Override
  public HomeApi get() {
    return provideThirdApi();
  }

  public static HomeApi provideThirdApi() {
    return Preconditions.checkNotNullFromProvides(ApiModule.Apis.provideThirdApi());
  }
}
