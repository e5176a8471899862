/*
 * Supplies the MemberApi binding to Dagger: get() delegates to the static provideFirstApi, which
 * takes the instance from ApiModule.Apis and rejects a null result.
 */
package app.di.providers;

import app.distribution.MemberApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ProvidesFirstApiFactory implements Factory<MemberApi> {

  @Override
  public MemberApi get() {
    return provideFirstApi();
  }

  public static MemberApi provideFirstApi() {
    return Preconditions.checkNotNullFromProvides(ApiModule.Apis.provideFirstApi());
  }
}
