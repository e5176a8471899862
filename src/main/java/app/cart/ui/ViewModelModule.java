/*
 * Hilt module installed in ViewModelComponent that declares no bindings.
 */
package app.cart.ui;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;

@Module
@InstallIn(ViewModelComponent.class)
public abstract class ViewModelModule {
}
