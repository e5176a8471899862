/*
 * Empty Dagger module installed in Hilt's ActivityRetainedComponent; it declares no bindings.
 */
package feature;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;

@Module
@InstallIn(ActivityRetainedComponent.class)
public abstract class RepositoryModule {
}
