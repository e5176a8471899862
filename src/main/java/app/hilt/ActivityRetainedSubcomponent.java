/*
 * Activity-retained Dagger subcomponent. Each subcomponent instance holds at most one instance of
 * each @ActivityRetainedScoped binding, and its bindings come from the listed API, repository,
 * network, storage, utility, service and view-model-key modules. Including ActivityModule and
 * ViewModelModule lets it create activity and view-model subcomponents beneath it. The entry-point
 * interfaces it implements let Hilt's managers get the activity component builder and the retained
 * lifecycle from it.
 */
package app.hilt;

import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.internal.GeneratedComponent;

import feature.RepositoryModule;

import modules.ActivityRetainedEntryModule;

/**
 * All of these modules merge into one binding graph, so their order does not matter. A type bound
 * in two of them is a duplicate binding and fails the Dagger build.
 */
@Subcomponent(modules = {
    app.di.providers.ApiModule.Apis.class,
    app.cart.ui.CartViewModelKeyModule.class,
    modules.ActivityRetainedBindingsModule.class,
    modules.ActivityRetainedProvidesModule.class,
    HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
    repository.ActivityRetainedRepositoryModule.class,
    modules.ActivityRetainedNetworkModule.class,
    modules.ActivityRetainedStorageModule.class,
    RepositoryModule.class,
    app.hilt.ActivityModule.class,
    ViewModelModule.class,
    modules.ActivityRetainedUtilsModule.class,
    modules.ActivityRetainedServiceModule.class,
    ActivityRetainedEntryModule.class,
    modules.ActivityRetainedLegacyModule.class
})
@ActivityRetainedScoped
public abstract class ActivityRetainedSubcomponent implements ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    GeneratedComponent {}
