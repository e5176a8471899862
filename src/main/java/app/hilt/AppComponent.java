/*
 * Root Dagger component holding app-wide bindings and the application context. Through
 * ActivityRetainedModule and ServiceModule it creates activity-retained and service subcomponents.
 * Implementing ApplicationInjector lets it inject the application object.
 */
package app.hilt;

import dagger.Component;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

@Component(modules = {
    ApplicationContextModule.class,
    app.hilt.ActivityRetainedModule.class,
    app.hilt.ServiceModule.class
})
public abstract class AppComponent implements ApplicationInjector,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
    GeneratedComponent {
}
