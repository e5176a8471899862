/*
 * Entry point installed in the activity component, through which BaseActivity2 injects
 * MainActivity's members.
 */
package app.hilt;

import com.solvirio.and_user.MainActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = MainActivity.class
)
public interface MainActivityInjector {
  void inject(MainActivity unsafeCast);
}
