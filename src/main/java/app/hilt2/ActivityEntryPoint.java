/*
 * Hilt entry point installed in the activity component, whose single method lets that component
 * inject fields into a UserDistributionActivity instance.
 */
package app.hilt2;

import com.solvirio.and_user.module.distribution.UserDistributionActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = UserDistributionActivity.class)
public interface ActivityEntryPoint {

    void injectActivity(UserDistributionActivity activity);
}
