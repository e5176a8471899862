/*
 * View-model-scoped Dagger subcomponent, assembled from the cart view model's binds module and the
 * view-model binding, network, storage, repository, utility and service modules. Hilt's view-model
 * factory uses the ViewModelFactoriesEntryPoint it implements to get view-model providers from
 * this component, so a view model bound in none of these modules cannot be created through it.
 */
package app.hilt;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.internal.GeneratedComponent;

import feature.ViewModelFeatureModule;

import modules.ViewModelEntryModule;
import modules.ViewModelLegacyModule;

@Subcomponent(modules = {
    com.solvirio.and_user.module.cart.CarViewModel_HiltModules.BindsModule.class,
    modules.ViewModelBindingsModule.class,
    modules.ViewModelProvidesModule.class,
    HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
    repository.ViewModelRepositoryModule.class,
    modules.ViewModelNetworkModule.class,
    modules.ViewModelStorageModule.class,
    ViewModelFeatureModule.class,
    modules.ViewModelUtilsModule.class,
    modules.ViewModelServiceModule.class,
    ViewModelEntryModule.class,
    ViewModelLegacyModule.class
})
@ViewModelScoped
public abstract class ViewModelSubcomponent implements ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {}
