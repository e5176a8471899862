/*
 * Supplies Dagger Hilt bindings for three backend service interfaces, each built by
 * ApiClient.createService from its class. The bindings live in the nested Apis module, and the
 * outer class only holds it.
 */
package app.di.providers;

import app.distribution.GoodsShopCartApi;
import app.distribution.HomeApi;
import app.distribution.MemberApi;
import app.http.ApiClient;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.scopes.ActivityRetainedScoped;

public final class ApiModule {
  /**
   * The private constructor stops the holder from being instantiated.
   */
  private ApiModule() {
  }

  /**
   * The Retrofit services of the app's backend; the retained component keeps one of each.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class Apis {
    private Apis() {
    }

    /**
     * Dagger binds these providers by return type, so the method names play no part in injection.
     */
    @Provides
    @ActivityRetainedScoped
    public static MemberApi provideFirstApi() {
      return ApiClient.createService(MemberApi.class);
    }

    @Provides
    @ActivityRetainedScoped
    public static GoodsShopCartApi provideSecondApi() {
      return ApiClient.createService(GoodsShopCartApi.class);
    }

    @Provides
    @ActivityRetainedScoped
    public static HomeApi provideThirdApi() {
      return ApiClient.createService(HomeApi.class);
    }
  }
}
