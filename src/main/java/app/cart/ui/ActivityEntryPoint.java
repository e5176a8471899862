/*
 * Hilt entry point in the activity component; HiltActivityBase.inject casts the generated
 * component to it and calls injectActivity to fill CartActivity's injected fields.
 */
package app.cart.ui;

import com.solvirio.and_user.module.cart.CartActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CartActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ActivityEntryPoint {
  void injectActivity(CartActivity activity);
}
