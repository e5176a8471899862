/*
 * Hilt entry point in the fragment component; HiltFragmentBase.inject casts the generated
 * component to it and calls injectFragment to fill the fragment's fields.
 */
package app.cart.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CartFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentEntryPoint {
  void injectFragment(CartFragment fragment);
}
