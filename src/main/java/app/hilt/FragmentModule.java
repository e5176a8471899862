/*
 * Declares FragmentSubcomponent as a Dagger subcomponent of any component that includes this
 * module.
 */
package app.hilt;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
    subcomponents = app.hilt.FragmentSubcomponent.class
)
@DisableInstallInCheck
public interface FragmentModule {}
