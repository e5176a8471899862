/*
 * Dagger factory returning one constant string, the fully qualified name of HomeViewModel; get
 * delegates to provideViewModelKey.
 */
package home;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class HomeViewModelKeyFactory implements Factory<String> {
  @Override
  public String get() {
    return provideViewModelKey();
  }

  public static String provideViewModelKey() {
    return "com.solvirio.and_user.module.home.presenter.HomeViewModel";
  }
}
