package app.hilt;

import com.solvirio.and_user.UserApplication;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which the root component injects UserApplication. BaseApplication casts its
 * generated component to this type.
 */
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = UserApplication.class
)
public interface ApplicationInjector {
  void inject(UserApplication unsafeCast);
}
