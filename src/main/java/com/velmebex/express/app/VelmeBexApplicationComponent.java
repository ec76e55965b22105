package com.velmebex.express.app;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Singleton;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The root of the app's dependency graph: Hilt's component tree for VelmeBexApplication, written
 * out as a plain Dagger component (the tree already holds Hilt's other generated glue, so Hilt's
 * processor is not run). dagger-compiler generates DaggerVelmeBexApplicationComponent from it.
 *
 * <pre>
 * VelmeBexApplicationComponent (Singleton)
 * ├── ActivityRetainedC
 * │   ├── ActivityC
 * │   │   ├── FragmentC
 * │   │   │   └── ViewWithFragmentC
 * │   │   └── ViewC
 * │   └── ViewModelC
 * └── ServiceC
 * </pre>
 *
 * Each @Module and @EntryPoint (or generated injector) of a compiled file goes to the component
 * its @InstallIn names: modules into that component's "modules" list, entry points into its
 * "extends" list, one a line, under the "app" comment. Every entry point listed must find all it
 * injects, so a file whose bindings are not in the build yet is left out.
 */
@Singleton
@Component(modules = {
    ApplicationContextModule.class,
    HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
    VelmeBexApplicationComponent.ActivityRetainedCBuilderModule.class,
    VelmeBexApplicationComponent.ServiceCBuilderModule.class,
    // app (@InstallIn(SingletonComponent.class))
    com.velmebex.express.network.NetworkModule.class,
    app.problem.ProblemModule.class,
    com.velmebex.express.biz.speed.SpeedRepositoryModule.class,
    com.velmebex.split.SwitchModule.class,
    com.velmebex.express.person.PersonApiModule.class,
    com.velmebex.express.flp.WalletModule.class,
    radar.RadarModule.class,
    app.verifycode.VerifyCodeModule.class,
    com.beldalio.express.launcher.LauncherModule.class,
    com.velmebex.express.scheme.SchemeBindingModule.class,
    com.velmebex.express.session.NetHandlerModule.class,
    com.velmebex.express.user.UserModule.class,
    // P8 Invoices, complaints, contact, services
    com.velmebex.configuration.ConfigurationModule.class,
    com.velmebex.express.email.EmailModule.class,
})
public interface VelmeBexApplicationComponent extends
    SingletonComponent,
    GeneratedComponent,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    com.velmebex.express.flp.login.FlpLogin.FlpLoginEntryPoint,
    // app (@InstallIn(SingletonComponent.class))
    VelmeBexApplicationInjector {

  /** Hilt_VelmeBexApplication's way in; BaseVelmeBexApplication calls the generated class. */
  static Builder builder() {
    return DaggerVelmeBexApplicationComponent.builder();
  }

  @Component.Builder
  interface Builder {
    Builder applicationContextModule(ApplicationContextModule applicationContextModule);

    VelmeBexApplicationComponent build();
  }

  @ActivityRetainedScoped
  @Subcomponent(modules = {
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      ActivityCBuilderModule.class,
      ViewModelCBuilderModule.class,
      // app (@InstallIn(ActivityRetainedComponent.class)): view-model key modules
      com.velmebex.common.receipt.viewmodel.ElectronicReceiptViewModelModule.ElectronicReceiptKeySetModule.class,
      com.velmebex.common.invoice.viewmodel.InvoiceTitleViewModelModule.InvoiceTitleKeySetModule.class,
      com.velmebex.express.suggestion.viewmodel.SuggestionViewModel_HiltModules.KeyModule.class,
      com.velmebex.express.email.viewmodel.EmailViewModelModule.EmailViewModelKeyModule.class,
      com.velmebex.express.flp.viewmodel.FlpLoginViewModelModule.ViewModelKeySetModule.class,
  })
  interface ActivityRetainedC extends
      ActivityRetainedComponent,
      GeneratedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @ActivityScoped
  @Subcomponent(modules = {
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
      FragmentCBuilderModule.class,
      ViewCBuilderModule.class,
      // app (@InstallIn(ActivityComponent.class))
      com.velmebex.express.user.address.AddressModule.class,
  })
  interface ActivityC extends
      ActivityComponent,
      GeneratedComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      // app (@InstallIn(ActivityComponent.class))
      com.beldalio.express.launcher.index.LoginActivityComponent,
      com.velmebex.express.base.ui.UserShellActivityInjector,
      com.velmebex.common.huaweisearch.HuaWeiActivityEntryPoint,
      com.velmebex.express.parcel.query.ui.ParcelQueryActivity_GeneratedInjector,
      com.velmebex.express.placeorder.FillOrderActivityInjector,
      com.velmebex.express.suggestion.SuggestionShellActivity_GeneratedInjector,
      // P8 Invoices, complaints, contact, services
      com.velmebex.common.invoice.InvoiceActivityEntryPoint,
      com.velmebex.common.receipt.ElectronicReceiptActivityInjector
  {

    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
      @Override
      Builder activity(@BindsInstance Activity activity);
    }
  }

  @FragmentScoped
  @Subcomponent(modules = {
      ViewWithFragmentCBuilderModule.class,
      // app (@InstallIn(FragmentComponent.class))
  })
  interface FragmentC extends
      FragmentComponent,
      GeneratedComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      // app (@InstallIn(FragmentComponent.class))
      com.velmebex.express.deliver.MaterialFragment_GeneratedInjector,
      com.velmebex.express.itemtype.ItemTypeDetailFragmentInjector,
      // P8 Invoices, complaints, contact, services
      com.velmebex.common.invoice.InvoiceFragmentEntryPoint,
      com.velmebex.common.invoice.InvoiceApplyFragmentEntryPoint,
      com.velmebex.common.invoice.InvoiceTitleFragmentEntryPoint,
      com.velmebex.common.invoice.EditInvoiceFragmentEntryPoint,
      com.velmebex.common.receipt.ElectronicReceiptFragmentInjector,
      com.velmebex.express.suggestion.ComplaintFragment_GeneratedInjector,
      com.velmebex.express.suggestion.SuggestionListFragment_GeneratedInjector,
      com.velmebex.express.suggestion.SuggestionDetailFragment_GeneratedInjector,
      com.velmebex.express.suggestion.FeedBackDetailFragment_GeneratedInjector,
      com.velmebex.express.suggestion.FeedBackListFragment_GeneratedInjector,
      com.velmebex.express.suggestion.ComplaintListFragment_GeneratedInjector,
      com.velmebex.express.suggestion.SuggestionFragment_GeneratedInjector
  {

    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
      @Override
      Builder fragment(@BindsInstance Fragment fragment);
    }
  }

  @ViewScoped
  @Subcomponent
  interface ViewC extends ViewComponent, GeneratedComponent {

    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
      @Override
      Builder view(@BindsInstance View view);
    }
  }

  @ViewScoped
  @Subcomponent
  interface ViewWithFragmentC extends ViewWithFragmentComponent, GeneratedComponent {

    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
      @Override
      Builder view(@BindsInstance View view);
    }
  }

  @ViewModelScoped
  @Subcomponent(modules = {
      HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
      // app (@InstallIn(ViewModelComponent.class)): view-model binds modules
      com.velmebex.common.receipt.viewmodel.ElectronicReceiptViewModelModule.ElectronicReceiptViewModelBindsModule.class,
      com.velmebex.common.invoice.viewmodel.InvoiceTitleViewModelModule.InvoiceTitleViewModelBindsModule.class,
      com.velmebex.express.suggestion.viewmodel.SuggestionViewModel_HiltModules.BindsModule.class,
      com.velmebex.express.email.viewmodel.EmailViewModelModule.EmailViewModelBindsModule.class,
      com.velmebex.express.flp.viewmodel.FlpLoginViewModelModule.ViewModelBindsModule.class,
  })
  interface ViewModelC extends
      ViewModelComponent,
      GeneratedComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint
      // app (@InstallIn(ViewModelComponent.class))
  {

    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
      @Override
      Builder savedStateHandle(@BindsInstance SavedStateHandle handle);

      @Override
      Builder viewModelLifecycle(@BindsInstance ViewModelLifecycle viewModelLifecycle);
    }
  }

  @ServiceScoped
  @Subcomponent
  interface ServiceC extends ServiceComponent, GeneratedComponent {

    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
      @Override
      Builder service(@BindsInstance Service service);
    }
  }

  @Module(subcomponents = ActivityRetainedC.class)
  abstract class ActivityRetainedCBuilderModule {
    @Binds
    abstract ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @Module(subcomponents = ActivityC.class)
  abstract class ActivityCBuilderModule {
    @Binds
    abstract ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @Module(subcomponents = FragmentC.class)
  abstract class FragmentCBuilderModule {
    @Binds
    abstract FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @Module(subcomponents = ViewC.class)
  abstract class ViewCBuilderModule {
    @Binds
    abstract ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @Module(subcomponents = ViewWithFragmentC.class)
  abstract class ViewWithFragmentCBuilderModule {
    @Binds
    abstract ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Module(subcomponents = ViewModelC.class)
  abstract class ViewModelCBuilderModule {
    @Binds
    abstract ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @Module(subcomponents = ServiceC.class)
  abstract class ServiceCBuilderModule {
    @Binds
    abstract ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
