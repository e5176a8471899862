/*
 * Wires the app's dependencies for Hilt as a tree of nested components. The singleton root holds
 * the application context module and hands out builders for activity-retained and service
 * components; an activity-retained component hands out activity builders; an activity hands out
 * fragment, view and view-model builders, and each builder carries its parent components down. The
 * activity-retained component creates on first use, and then caches, three API objects, three
 * repositories and a lifecycle object, so view models built under it share them. View models are
 * reached through ActivityCImpl.getHiltInternalFactoryFactory, which pairs a view-model key set
 * with a fresh ViewModelCBuilder; the resulting ViewModelCImpl maps eleven class-name keys to
 * SwitchingProviders whose integer id picks the matching create method.
 */
package app.hilt;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.cart.ui.CartFragment;
import app.cart.ui.CartViewModelKeyFactory;

import com.solvirio.and_user.MainActivity;
import com.solvirio.and_user.UserApplication;
import com.solvirio.and_user.module.cart.CarViewModel;
import com.solvirio.and_user.module.cart.CartActivity;
import com.solvirio.and_user.module.distribution.UserDistributionActivity;
import com.solvirio.and_user.module.distribution.view_model.DistributionDetailsViewModel;
import com.solvirio.and_user.module.distribution.view_model.DistributionMainViewModel;
import com.solvirio.and_user.module.distribution.view_model.InviteRecordViewModel;
import com.solvirio.and_user.module.distribution.view_model.InviteUserViewModel;
import com.solvirio.and_user.module.distribution.view_model.VipViewModel;
import com.solvirio.and_user.module.distribution.view_model.WithdrawAccountViewModel;
import com.solvirio.and_user.module.distribution.view_model.WithdrawDepositViewModel;
import com.solvirio.and_user.module.distribution.view_model.WithdrawRecordViewModel;
import com.solvirio.and_user.module.home.presenter.HomeViewModel;
import com.solvirio.and_user.module.me.presenter.MeViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import app.distribution.DistributionRepository;
import app.distribution.GoodsShopCartApi;
import app.distribution.GoodsShopRepository;
import app.distribution.HomeApi;
import app.distribution.HomeRepository;
import app.distribution.MemberApi;

import distribution.DistributionDetailsViewModelKeyFactory;
import distribution.DistributionMainViewModelKeyFactory;
import distribution.InviteRecordViewModelKeyFactory;
import distribution.InviteUserViewModelKeyFactory;
import distribution.VipViewModelKeyFactory;
import distribution.WithdrawAccountViewModelKeyFactory;
import distribution.WithdrawDepositViewModelKeyFactory;
import distribution.WithdrawRecordViewModelKeyFactory;

import home.HomeViewModelKeyFactory;

import app.home.ui.HomeFragment;

import app.me.ui.MeFragment;

import profile.MeViewModelKeyFactory;

import app.di.providers.ProvidesFirstApiFactory;
import app.di.providers.ProvidesSecondApiFactory;
import app.di.providers.ProvidesThirdApiFactory;

import javax.inject.Provider;

import java.util.Map;
import java.util.Set;

/**
 * Generated code. Do not modify!
 */
@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SingletonComponentImpl extends AppComponent {
  // Source of the Application object: nested components reach it through getContextModule and
  // ApplicationContextModule_ProvideApplicationFactory whenever a view model or the view-model
  // factory needs the application.
  public final ApplicationContextModule contextModule;

  // Self reference kept so nested classes and builders can be handed the root under the same name
  // they use for their own singletonComponentImpl field.
  public final SingletonComponentImpl singletonComponentImpl = this;

  // Unlike SingletonComponentBuilder.build, this constructor stores the module without a null or
  // presence check, so callers going through builder() get the earlier failure.
  public SingletonComponentImpl(ApplicationContextModule contextModuleParam) {
    this.contextModule = contextModuleParam;
  }

  // Entry point: a caller must pass an ApplicationContextModule to contextModule(...) before
  // build(), or build throws.
  public static SingletonComponentBuilder builder() {
    return new SingletonComponentBuilder();
  }

  // Static accessor that nested components such as ActivityCImpl and ViewModelCImpl use to reach
  // the root's module, given the root instance they were handed.
  public static ApplicationContextModule getContextModule(SingletonComponentImpl singletonComponentImpl) {
    return singletonComponentImpl.contextModule;
  }

  @Override
  public void inject(UserApplication app) {
  }

  // Each call returns a new builder, and each build of it makes a new
  // ActivityRetainedComponentImpl with its own empty cache, so APIs and repositories are shared
  // only within one retained component, not across the whole root.
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedComponentBuilderImpl(singletonComponentImpl);
  }

  // Each call returns a new builder; a Service must be supplied before its build.
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceComponentBuilderImpl(singletonComponentImpl);
  }

  // Collects the one required input of the root component; the field stays null until
  // contextModule(...) is called.
  public static final class SingletonComponentBuilder {
    public ApplicationContextModule contextModule;

    public SingletonComponentBuilder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException at once on null, so a bad argument
     * fails here instead of at build time; a second call replaces the stored module.
     */
    public SingletonComponentBuilder contextModule(ApplicationContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if contextModule was never set;
     * otherwise each call creates a separate root component from the same module.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(contextModule, ApplicationContextModule.class);
      return new SingletonComponentImpl(contextModule);
    }
  }

  // Needs no seed object, so build can be called right away; every build yields a fresh retained
  // component whose cached instances start out unset.
  public static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
    public final SingletonComponentImpl singletonComponentImpl;

    public ActivityRetainedComponentBuilderImpl(SingletonComponentImpl singletonComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
    }

    @Override
    public ActivityRetainedSubcomponent build() {
      return new ActivityRetainedComponentImpl(singletonComponentImpl);
    }
  }

  // Builds a service-level component; the Service seed is required and stored until build.
  public static final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
    public final SingletonComponentImpl singletonComponentImpl;

    public Service service;

    public ServiceComponentBuilderImpl(SingletonComponentImpl singletonComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
    }

    @Override
    public ServiceComponentBuilderImpl service(Service service) {
      // Rejects null at once with NullPointerException; a later call replaces the stored service.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceSubcomponent build() {
      // Throws IllegalStateException if service(...) was never called, so a component is never
      // built without its Service.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(singletonComponentImpl, service);
    }
  }

  // Builder for a view whose parent is a fragment: it is created holding the whole ancestor chain
  // (root, retained, activity, fragment), and only the View is supplied by the caller.
  public static final class ViewCWithFragmentCBuilder implements ViewWithFragmentComponentBuilder {
    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityCImpl activityCImpl;

    public final FragmentCImpl fragmentCImpl;

    public View view;

    public ViewCWithFragmentCBuilder(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewCWithFragmentCBuilder view(View view) {
      // NullPointerException on null; the view must be set before build.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewWithFragmentSubcomponent build() {
      // Throws IllegalStateException if view(...) was never called; the four ancestors and the
      // view go to the new ViewCWithFragmentCImpl.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCWithFragmentCImpl(singletonComponentImpl, activityRetainedComponentImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Builder for a fragment-level component; the ancestors come from
  // ActivityCImpl.fragmentComponentBuilder and the Fragment is the one required seed.
  public static final class FragmentCBuilder implements FragmentComponentBuilder {
    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityCImpl activityCImpl;

    public Fragment fragment;

    public FragmentCBuilder(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityCImpl activityCImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // NullPointerException on null; a second call replaces the fragment.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentSubcomponent build() {
      // Throws IllegalStateException if fragment(...) was never called; each build makes a new
      // FragmentCImpl under the same activity.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonComponentImpl, activityRetainedComponentImpl, activityCImpl, fragment);
    }
  }

  // Builder for a view that hangs directly off an activity, without a fragment parent; it is
  // created by ActivityCImpl.viewComponentBuilder.
  public static final class ViewCBuilder implements ViewComponentBuilder {
    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityCImpl activityCImpl;

    public View view;

    public ViewCBuilder(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityCImpl activityCImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewSubcomponent build() {
      // Throws IllegalStateException when no view was supplied before build.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonComponentImpl, activityRetainedComponentImpl, activityCImpl, view);
    }
  }

  // Builder for an activity-level component; it is created by
  // ActivityRetainedComponentImpl.activityComponentBuilder, so every activity built from it shares
  // that retained component's cached instances.
  public static final class ActivityCBuilder implements ActivityComponentBuilder {
    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public Activity activity;

    public ActivityCBuilder(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // NullPointerException on null; the activity must be set before build.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponentBase build() {
      // Throws IllegalStateException if activity(...) was never called; the result is typed as
      // ActivityComponentBase but is an ActivityCImpl.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonComponentImpl, activityRetainedComponentImpl, activity);
    }
  }

  // Builder for a view-model component. Its parents are the root and the retained component only,
  // not an activity, so view models can reach retained-scope instances but nothing
  // activity-scoped.
  public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public SavedStateHandle savedStateHandle;

    public ViewModelCBuilder(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // NullPointerException on a null handle; the handle is required before build.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelSubcomponent build() {
      // Throws IllegalStateException if savedStateHandle(...) was never called, then builds a new
      // ViewModelCImpl, so each handle gets its own set of providers.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonComponentImpl, activityRetainedComponentImpl, savedStateHandle);
    }
  }

  public static final class ViewCWithFragmentCImpl extends ViewWithFragmentSubcomponent {
    public ViewCWithFragmentCImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
    }
  }

  // Fragment-level component: it keeps its ancestors so it can pass them on to view builders and
  // forward view-model factory requests to its activity.
  public static final class FragmentCImpl extends FragmentSubcomponent {
    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityCImpl activityCImpl;

    /**
     * Self reference passed as the fragment parent when a view-with-fragment builder is created.
     */
    public final FragmentCImpl fragmentCImpl = this;

    public FragmentCImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public void injectHomeFragment(HomeFragment homeFragment) {
    }

    @Override
    public void injectFragment(CartFragment cartFragment) {
    }

    @Override
    public void inject(MeFragment meFragment) {
    }

    /**
     * The returned builder already holds this fragment and all its ancestors, so callers only
     * supply the View.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewCWithFragmentCBuilder(singletonComponentImpl, activityRetainedComponentImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Delegates to the owning activity, so a fragment's view models come from the same retained
     * component and key set as the activity's. A new factory object is built on each call.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }
  }

  public static final class ViewCImpl extends ViewSubcomponent {
    public ViewCImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityCImpl activityCImpl,
        View viewParam) {
    }
  }

  // Activity-level component: it supplies Hilt's view-model factory inputs and creates fragment,
  // view and view-model builders bound to its retained component.
  public static final class ActivityCImpl extends ActivityComponentBase {
    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    /**
     * Self reference passed as the activity parent to fragment and view builders.
     */
    public final ActivityCImpl activityCImpl = this;

    public ActivityCImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activityParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;


    }

    @Override
    public void injectActivity(CartActivity cartActivity) {
    }

    @Override
    public void inject(MainActivity activity) {
    }

    @Override
    public void injectActivity(UserDistributionActivity activity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new factory on each call from three inputs: the Application taken from the root's
      // module, the key set from getViewModelKeys, and a fresh ViewModelCBuilder tied to this
      // activity's retained component. The keys here and those in
      // ViewModelCImpl.getHiltViewModelMap are expected to name the same view models.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(getContextModule(singletonComponentImpl)), getViewModelKeys(), new ViewModelCBuilder(singletonComponentImpl, activityRetainedComponentImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Collects one key from each of eleven key factories; the capacity of 11 matches the eleven
      // add calls. A new set is built on every call.
      return SetBuilder.<String>newSetBuilder(11).add(CartViewModelKeyFactory.provideCartViewModelKey()).add(DistributionDetailsViewModelKeyFactory.provideViewModelKey()).add(DistributionMainViewModelKeyFactory.provideViewModelKey()).add(HomeViewModelKeyFactory.provideViewModelKey()).add(InviteRecordViewModelKeyFactory.provideViewModelKey()).add(InviteUserViewModelKeyFactory.provideViewModelKey()).add(MeViewModelKeyFactory.provideViewModelKey()).add(VipViewModelKeyFactory.provideViewModelKey()).add(WithdrawAccountViewModelKeyFactory.provideViewModelKey()).add(WithdrawDepositViewModelKeyFactory.provideViewModelKey()).add(WithdrawRecordViewModelKeyFactory.provideViewModelKey()).build();
    }

    /**
     * Same parents as the builder handed to the factory above, so a view-model component built
     * either way shares this activity's retained instances.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonComponentImpl, activityRetainedComponentImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // The new fragment builder holds this activity and its retained component, so fragments
      // share the activity's cached repositories.
      return new FragmentCBuilder(singletonComponentImpl, activityRetainedComponentImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // View builder without a fragment parent; the View is supplied by the caller.
      return new ViewCBuilder(singletonComponentImpl, activityRetainedComponentImpl, activityCImpl);
    }
  }

  // View-model component built per SavedStateHandle. It lazily creates one SwitchingProvider per
  // view-model type and builds view models from retained-scope repositories and the Application.
  public static final class ViewModelCImpl extends ViewModelSubcomponent {
    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ViewModelCImpl viewModelCImpl = this;

    /**
     * Each provider field is null until its getter first runs; volatile lets a provider stored by
     * one thread be seen fully by others.
     */
    public volatile Provider<CarViewModel> carViewModelProvider;

    public volatile Provider<DistributionDetailsViewModel> distributionDetailsViewModelProvider;

    public volatile Provider<DistributionMainViewModel> distributionMainViewModelProvider;

    public volatile Provider<HomeViewModel> homeViewModelProvider;

    public volatile Provider<InviteRecordViewModel> inviteRecordViewModelProvider;

    public volatile Provider<InviteUserViewModel> inviteUserViewModelProvider;

    public volatile Provider<MeViewModel> meViewModelProvider;

    public volatile Provider<VipViewModel> vipViewModelProvider;

    public volatile Provider<WithdrawAccountViewModel> withdrawAccountViewModelProvider;

    public volatile Provider<WithdrawDepositViewModel> withdrawDepositViewModelProvider;

    public volatile Provider<WithdrawRecordViewModel> withdrawRecordViewModelProvider;

    public ViewModelCImpl(SingletonComponentImpl singletonComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;


    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Calls all eleven getters, so every provider exists after the first call; the raw Provider
      // casts widen each typed provider to Provider<ViewModel>. Example: the key ending in
      // HomeViewModel maps to the provider with id 3, whose get() calls createHomeViewModel, which
      // asks the retained component for its HomeRepository.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(11).put("com.solvirio.and_user.module.cart.CarViewModel", ((Provider) getCarViewModelProvider())).put("com.solvirio.and_user.module.distribution.view_model.DistributionDetailsViewModel", ((Provider) getDistributionDetailsViewModelProvider())).put("com.solvirio.and_user.module.distribution.view_model.DistributionMainViewModel", ((Provider) getDistributionMainViewModelProvider())).put("com.solvirio.and_user.module.home.presenter.HomeViewModel", ((Provider) getHomeViewModelProvider())).put("com.solvirio.and_user.module.distribution.view_model.InviteRecordViewModel", ((Provider) getInviteRecordViewModelProvider())).put("com.solvirio.and_user.module.distribution.view_model.InviteUserViewModel", ((Provider) getInviteUserViewModelProvider())).put("com.solvirio.and_user.module.me.presenter.MeViewModel", ((Provider) getMeViewModelProvider())).put("com.solvirio.and_user.module.distribution.view_model.VipViewModel", ((Provider) getVipViewModelProvider())).put("com.solvirio.and_user.module.distribution.view_model.WithdrawAccountViewModel", ((Provider) getWithdrawAccountViewModelProvider())).put("com.solvirio.and_user.module.distribution.view_model.WithdrawDepositViewModel", ((Provider) getWithdrawDepositViewModelProvider())).put("com.solvirio.and_user.module.distribution.view_model.WithdrawRecordViewModel", ((Provider) getWithdrawRecordViewModelProvider())).build();
    }

    /**
     * Reads the volatile field once into a local, creates a provider only if it is still null, and
     * returns the local. Two threads racing on the first call may each create one; the providers
     * are interchangeable because each holds only this component and the id. Id 0 must match case
     * 0 in SwitchingProvider.get.
     */
    public Provider<CarViewModel> getCarViewModelProvider() {
      Provider<CarViewModel> provider = carViewModelProvider;
      if (provider == null) {
        provider = new SwitchingProvider<>(singletonComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 0);
        carViewModelProvider = provider;
      }
      return provider;
    }

    /**
     * Same lazy pattern; id 1 selects createDistributionDetailsViewModel.
     */
    public Provider<DistributionDetailsViewModel> getDistributionDetailsViewModelProvider() {
      Provider<DistributionDetailsViewModel> provider2 = distributionDetailsViewModelProvider;
      if (provider2 == null) {
        provider2 = new SwitchingProvider<>(singletonComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 1);
        distributionDetailsViewModelProvider = provider2;
      }
      return provider2;
    }

    /**
     * Same lazy pattern; id 2 selects createDistributionMainViewModel.
     */
    public Provider<DistributionMainViewModel> getDistributionMainViewModelProvider() {
      Provider<DistributionMainViewModel> provider3 = distributionMainViewModelProvider;
      if (provider3 == null) {
        provider3 = new SwitchingProvider<>(singletonComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 2);
        distributionMainViewModelProvider = provider3;
      }
      return provider3;
    }

    /**
     * Same lazy pattern; id 3 selects createHomeViewModel.
     */
    public Provider<HomeViewModel> getHomeViewModelProvider() {
      Provider<HomeViewModel> provider4 = homeViewModelProvider;
      if (provider4 == null) {
        provider4 = new SwitchingProvider<>(singletonComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 3);
        homeViewModelProvider = provider4;
      }
      return provider4;
    }

    /**
     * Same lazy pattern; id 4 selects createInviteRecordViewModel.
     */
    public Provider<InviteRecordViewModel> getInviteRecordViewModelProvider() {
      Provider<InviteRecordViewModel> provider5 = inviteRecordViewModelProvider;
      if (provider5 == null) {
        provider5 = new SwitchingProvider<>(singletonComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 4);
        inviteRecordViewModelProvider = provider5;
      }
      return provider5;
    }

    /**
     * Same lazy pattern; id 5 selects createInviteUserViewModel.
     */
    public Provider<InviteUserViewModel> getInviteUserViewModelProvider() {
      Provider<InviteUserViewModel> provider6 = inviteUserViewModelProvider;
      if (provider6 == null) {
        provider6 = new SwitchingProvider<>(singletonComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 5);
        inviteUserViewModelProvider = provider6;
      }
      return provider6;
    }

    /**
     * Same lazy pattern; id 6 selects createMeViewModel.
     */
    public Provider<MeViewModel> getMeViewModelProvider() {
      Provider<MeViewModel> provider7 = meViewModelProvider;
      if (provider7 == null) {
        provider7 = new SwitchingProvider<>(singletonComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 6);
        meViewModelProvider = provider7;
      }
      return provider7;
    }

    /**
     * Same lazy pattern; id 7 selects createVipViewModel.
     */
    public Provider<VipViewModel> getVipViewModelProvider() {
      Provider<VipViewModel> provider8 = vipViewModelProvider;
      if (provider8 == null) {
        provider8 = new SwitchingProvider<>(singletonComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 7);
        vipViewModelProvider = provider8;
      }
      return provider8;
    }

    /**
     * Same lazy pattern; id 8 selects createWithdrawAccountViewModel.
     */
    public Provider<WithdrawAccountViewModel> getWithdrawAccountViewModelProvider() {
      Provider<WithdrawAccountViewModel> provider9 = withdrawAccountViewModelProvider;
      if (provider9 == null) {
        provider9 = new SwitchingProvider<>(singletonComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 8);
        withdrawAccountViewModelProvider = provider9;
      }
      return provider9;
    }

    /**
     * Same lazy pattern; id 9 selects createWithdrawDepositViewModel.
     */
    public Provider<WithdrawDepositViewModel> getWithdrawDepositViewModelProvider() {
      Provider<WithdrawDepositViewModel> provider10 = withdrawDepositViewModelProvider;
      if (provider10 == null) {
        provider10 = new SwitchingProvider<>(singletonComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 9);
        withdrawDepositViewModelProvider = provider10;
      }
      return provider10;
    }

    /**
     * Same lazy pattern; id 10 selects createWithdrawRecordViewModel, the highest id that get()
     * handles.
     */
    public Provider<WithdrawRecordViewModel> getWithdrawRecordViewModelProvider() {
      Provider<WithdrawRecordViewModel> provider11 = withdrawRecordViewModelProvider;
      if (provider11 == null) {
        provider11 = new SwitchingProvider<>(singletonComponentImpl, activityRetainedComponentImpl, viewModelCImpl, 10);
        withdrawRecordViewModelProvider = provider11;
      }
      return provider11;
    }

    public CarViewModel createCarViewModel() {
      // The first call in a retained component also builds the cart API and then the
      // GoodsShopRepository around it; later calls reuse both.
      return new CarViewModel(activityRetainedComponentImpl.goodsShopRepository());
    }

    public DistributionDetailsViewModel createDistributionDetailsViewModel() {
      // Shares the retained component's single DistributionRepository with the other distribution
      // view models.
      return new DistributionDetailsViewModel(activityRetainedComponentImpl.distributionRepository());
    }

    public DistributionMainViewModel createDistributionMainViewModel() {
      // Needs only the Application, taken from the root's context module, and no repository.
      return new DistributionMainViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(getContextModule(singletonComponentImpl)));
    }

    public HomeViewModel createHomeViewModel() {
      // The first call builds the home API and the HomeRepository around it; later view models
      // reuse them.
      return new HomeViewModel(activityRetainedComponentImpl.homeRepository());
    }

    public InviteRecordViewModel createInviteRecordViewModel() {
      // Uses the shared DistributionRepository.
      return new InviteRecordViewModel(activityRetainedComponentImpl.distributionRepository());
    }

    public InviteUserViewModel createInviteUserViewModel() {
      // Arguments go in the order Application, then repository; MeViewModel below takes them the
      // other way round.
      return new InviteUserViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(getContextModule(singletonComponentImpl)),
          activityRetainedComponentImpl.distributionRepository());
    }

    public MeViewModel createMeViewModel() {
      // Arguments go in the order repository, then Application.
      return new MeViewModel(activityRetainedComponentImpl.distributionRepository(),
          ApplicationContextModule_ProvideApplicationFactory.provideApplication(getContextModule(singletonComponentImpl)));
    }

    public VipViewModel createVipViewModel() {
      // Arguments go in the order Application, then repository.
      return new VipViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(getContextModule(singletonComponentImpl)),
          activityRetainedComponentImpl.distributionRepository());
    }

    public WithdrawAccountViewModel createWithdrawAccountViewModel() {
      // Uses the shared DistributionRepository.
      return new WithdrawAccountViewModel(activityRetainedComponentImpl.distributionRepository());
    }

    public WithdrawDepositViewModel createWithdrawDepositViewModel() {
      // Uses the shared DistributionRepository.
      return new WithdrawDepositViewModel(activityRetainedComponentImpl.distributionRepository());
    }

    public WithdrawRecordViewModel createWithdrawRecordViewModel() {
      // Uses the shared DistributionRepository.
      return new WithdrawRecordViewModel(activityRetainedComponentImpl.distributionRepository());
    }

    // Creates a new view model of the kind selected by id on each get().
    public static final class SwitchingProvider<T> implements Provider<T> {
      /**
       * The only component kept; the create methods reach the retained and root components through
       * it.
       */
      public final ViewModelCImpl viewModelCImpl;

      /**
       * Selects the branch in get(); the getters above assign 0 to 10, one per view-model type.
       */
      public final int id;

      /**
       * The root and retained components are accepted but not stored, since viewModelCImpl already
       * holds both.
       */
      public SwitchingProvider(SingletonComponentImpl singletonComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }
      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // The cast to T is unchecked, so an id paired with the wrong type parameter would surface
        // as a ClassCastException at the caller. Any id outside 0 to 10 reaches the default branch
        // and throws AssertionError carrying that id.
        switch (id) {
          case 0:
          return (T) viewModelCImpl.createCarViewModel();

          case 1:
          return (T) viewModelCImpl.createDistributionDetailsViewModel();

          case 2:
          return (T) viewModelCImpl.createDistributionMainViewModel();

          case 3:
          return (T) viewModelCImpl.createHomeViewModel();

          case 4:
          return (T) viewModelCImpl.createInviteRecordViewModel();

          case 5:
          return (T) viewModelCImpl.createInviteUserViewModel();

          case 6:
          return (T) viewModelCImpl.createMeViewModel();

          case 7:
          return (T) viewModelCImpl.createVipViewModel();

          case 8:
          return (T) viewModelCImpl.createWithdrawAccountViewModel();

          case 9:
          return (T) viewModelCImpl.createWithdrawDepositViewModel();

          case 10:
          return (T) viewModelCImpl.createWithdrawRecordViewModel();

          default:
          throw new AssertionError(id);
        }
      }
    }
  }

  public static final class ServiceComponentImpl extends ServiceSubcomponent {
    public ServiceComponentImpl(SingletonComponentImpl singletonComponentImpl,
        Service serviceParam) {
    }
  }

  // Holds the instances shared by all activities and view models built under it: three APIs, three
  // repositories and the retained lifecycle, each created at most once on first request.
  public static final class ActivityRetainedComponentImpl extends ActivityRetainedSubcomponent {
    public final SingletonComponentImpl singletonComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    /**
     * Each cache field starts as its own MemoizedSentinel object and is later replaced by the real
     * instance; it is typed Object so it can hold either.
     */
    public volatile Object goodsShopCartApi = new MemoizedSentinel();

    public volatile Object goodsShopRepository = new MemoizedSentinel();

    public volatile Object memberApi = new MemoizedSentinel();

    public volatile Object distributionRepository = new MemoizedSentinel();

    public volatile Object homeApi = new MemoizedSentinel();

    public volatile Object homeRepository = new MemoizedSentinel();

    /**
     * Cache for the object returned by getActivityRetainedLifecycle.
     */
    public volatile Object lifecycleSingleton = new MemoizedSentinel();

    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;


    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Activities built from this builder share this component's caches.
      return new ActivityCBuilder(singletonComponentImpl, activityRetainedComponentImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // provideActivityRetainedLifecycleProvider returns Object, so it is cast here; it yields the
      // same lifecycle object on every call.
      return (ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider();
    }

    // Each scoped instance below is created once, guarded by double-checked locking.
    public GoodsShopCartApi goodsShopCartApi() {
      Object localInstance = goodsShopCartApi;
      if (localInstance instanceof MemoizedSentinel) {
        // Locks on the sentinel itself, so each cached field has its own lock, and after
        // replacement later readers skip locking entirely. The field is re-read inside the lock
        // because another thread may have finished creation while this one waited.
        synchronized (localInstance) {
          localInstance = goodsShopCartApi;
          if (localInstance instanceof MemoizedSentinel) {
            localInstance = ProvidesSecondApiFactory.provideSecondApi();
            // DoubleCheck.reentrantCheck returns the new instance unless a nested call already
            // stored a different one in the field, in which case it throws instead of keeping two
            // instances.
            goodsShopCartApi = DoubleCheck.reentrantCheck(goodsShopCartApi, localInstance);
          }
        }
      }
      return (GoodsShopCartApi) localInstance;
    }

    /**
     * Creating the repository calls goodsShopCartApi() while still holding this field's lock; that
     * method takes no further locks, so the two locks are taken only in that order.
     */
    public GoodsShopRepository goodsShopRepository() {
      Object localInstance = goodsShopRepository;
      if (localInstance instanceof MemoizedSentinel) {
        synchronized (localInstance) {
          localInstance = goodsShopRepository;
          if (localInstance instanceof MemoizedSentinel) {
            // The repository is built around the single cached cart API, so every
            // GoodsShopRepository consumer here sees the same API object.
            localInstance = new GoodsShopRepository(goodsShopCartApi());
            goodsShopRepository = DoubleCheck.reentrantCheck(goodsShopRepository, localInstance);
          }
        }
      }
      return (GoodsShopRepository) localInstance;
    }

    public MemberApi memberApi() {
      Object localInstance = memberApi;
      if (localInstance instanceof MemoizedSentinel) {
        synchronized (localInstance) {
          localInstance = memberApi;
          if (localInstance instanceof MemoizedSentinel) {
            // The MemberApi comes from ProvidesFirstApiFactory and is used only to build the
            // DistributionRepository.
            localInstance = ProvidesFirstApiFactory.provideFirstApi();
            memberApi = DoubleCheck.reentrantCheck(memberApi, localInstance);
          }
        }
      }
      return (MemberApi) localInstance;
    }

    public HomeApi homeApi() {
      Object localInstance = homeApi;
      if (localInstance instanceof MemoizedSentinel) {
        synchronized (localInstance) {
          localInstance = homeApi;
          if (localInstance instanceof MemoizedSentinel) {
            // The HomeApi comes from ProvidesThirdApiFactory and feeds HomeRepository.
            localInstance = ProvidesThirdApiFactory.provideThirdApi();
            homeApi = DoubleCheck.reentrantCheck(homeApi, localInstance);
          }
        }
      }
      return (HomeApi) localInstance;
    }

    public HomeRepository homeRepository() {
      Object localInstance = homeRepository;
      if (localInstance instanceof MemoizedSentinel) {
        synchronized (localInstance) {
          localInstance = homeRepository;
          if (localInstance instanceof MemoizedSentinel) {
            // Holds this lock while homeApi() takes its own lock, the same nesting order as the
            // goods-shop pair.
            localInstance = new HomeRepository(homeApi());
            homeRepository = DoubleCheck.reentrantCheck(homeRepository, localInstance);
          }
        }
      }
      return (HomeRepository) localInstance;
    }

    public DistributionRepository distributionRepository() {
      Object localInstance = distributionRepository;
      if (localInstance instanceof MemoizedSentinel) {
        synchronized (localInstance) {
          localInstance = distributionRepository;
          if (localInstance instanceof MemoizedSentinel) {
            // The first caller builds the repository around memberApi(), locking this field first
            // and the member API field second. Eight of the create methods above share the result.
            localInstance = new DistributionRepository(memberApi());
            distributionRepository = DoubleCheck.reentrantCheck(distributionRepository, localInstance);
          }
        }
      }
      return (DistributionRepository) localInstance;
    }

    /**
     * Returns Object because the cache field is Object; getActivityRetainedLifecycle does the
     * cast.
     */
    public Object provideActivityRetainedLifecycleProvider() {
      Object localInstance = lifecycleSingleton;
      if (localInstance instanceof MemoizedSentinel) {
        synchronized (localInstance) {
          localInstance = lifecycleSingleton;
          if (localInstance instanceof MemoizedSentinel) {
            // Created once per retained component, so every call to getActivityRetainedLifecycle
            // returns the same lifecycle object.
            localInstance = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            lifecycleSingleton = DoubleCheck.reentrantCheck(lifecycleSingleton, localInstance);
          }
        }
      }
      return localInstance;
    }
  }
}
