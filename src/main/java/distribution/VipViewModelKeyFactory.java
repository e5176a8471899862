/*
 * Dagger factory returning one constant string, the fully qualified name of VipViewModel; get
 * delegates to provideViewModelKey.
 */
package distribution;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class VipViewModelKeyFactory implements Factory<String> {
  @Override
  public String get() {
    return provideViewModelKey();
  }

  public static String provideViewModelKey() {
    return "com.solvirio.and_user.module.distribution.view_model.VipViewModel";
  }
}
