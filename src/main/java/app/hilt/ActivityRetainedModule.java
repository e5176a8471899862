/*
 * Declares ActivityRetainedSubcomponent as a Dagger subcomponent of any component that includes
 * this module.
 */
package app.hilt;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
    subcomponents = app.hilt.ActivityRetainedSubcomponent.class
)
@DisableInstallInCheck
public interface ActivityRetainedModule {}
