/*
 * Declares ActivityComponentBase as a Dagger subcomponent of any component that includes this
 * module.
 */
package app.hilt;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
    subcomponents = app.hilt.ActivityComponentBase.class
)
@DisableInstallInCheck
public interface ActivityModule {}
