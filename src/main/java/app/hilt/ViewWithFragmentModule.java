/*
 * Declares ViewWithFragmentSubcomponent as a Dagger subcomponent of any component that includes
 * this module.
 */
package app.hilt;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
    subcomponents = app.hilt.ViewWithFragmentSubcomponent.class
)
@DisableInstallInCheck
public interface ViewWithFragmentModule {}
