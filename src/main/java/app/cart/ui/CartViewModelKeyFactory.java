/*
 * Dagger factory handing out the view-model key string from CartViewModelKeyModule;
 * checkNotNullFromProvides fails if that provider returns null.
 */
package app.cart.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class CartViewModelKeyFactory implements Factory<String> {
  @Override
  public String get() {
    return provideCartViewModelKey();
  }

  public static String provideCartViewModelKey() {
    return Preconditions.checkNotNullFromProvides(CartViewModelKeyModule.provideCartViewModelKey());
  }
}
