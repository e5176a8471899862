package app.hilt;

import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Activity-scoped component. The injector interfaces let MainActivity, CartActivity and
 * UserDistributionActivity inject themselves; FragmentModule and ViewModule make fragment and view
 * components its children.
 */
@Subcomponent(modules = {
    HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
    app.hilt.FragmentModule.class,
    app.hilt.ViewModule.class
})
@ActivityScoped
public abstract class ActivityComponentBase implements MainActivityInjector,
    app.cart.ui.ActivityEntryPoint, app.hilt2.ActivityEntryPoint, ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {}
