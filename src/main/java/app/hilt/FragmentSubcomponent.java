/*
 * Fragment-scoped Dagger subcomponent. It implements the feature fragment entry points and Hilt's
 * fragment view-model factory entry point. Through ViewWithFragmentModule it can also create
 * view-with-fragment subcomponents.
 */
package app.hilt;

import dagger.Subcomponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent(modules = ViewWithFragmentModule.class)
@FragmentScoped
public abstract class FragmentSubcomponent implements app.cart.ui.FragmentEntryPoint,
    home.HomeFragmentEntryPoint, app.me.ui.FragmentInjector, FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {}
