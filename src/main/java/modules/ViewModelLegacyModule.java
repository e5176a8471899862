/*
 * Empty Hilt module in the ViewModelComponent; it declares no bindings or providers.
 */
package modules;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;

@Module
@InstallIn(ViewModelComponent.class)
public abstract class ViewModelLegacyModule {
}
