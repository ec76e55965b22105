/*
 * Ties the app's bindings into a tree of scopes, where each child component can see every binding
 * of its ancestors but not the other way round. The root holds app-wide modules and entry points.
 * Child components are reached only through the builder modules at the bottom. Each of these
 * declares a subcomponent and binds its concrete Builder to Hilt's generic builder type. Hilt's
 * managers fetch that builder through an entry point on the parent, hand it the runtime object
 * (activity, fragment, view, service, or a SavedStateHandle and ViewModelLifecycle) and build the
 * child. View-model keys live in the retained component, and the matching view-model bindings live
 * in the view-model component.
 */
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
    com.velmebex.express.session.NetHandlerModule.class,
    com.velmebex.express.scheme.SchemeBindingModule.class,
    com.velmebex.express.user.UserModule.class,
    com.velmebex.creditpay.CreditApiModule.class,
    com.velmebex.express.printer.print.PrintRepositoryModule.class,
    com.velmebex.express.parcel.query.ParcelQueryModule.class,
    // login, session, main tabs, settings, web
    com.velmebex.express.main.MainApiModule.class,
    com.velmebex.express.login.LoginApiModule.class,
    com.velmebex.express.session.ReLoginModule.class,
    com.velmebex.express.session.SessionHandlerModule.class,
    com.velmebex.express.session.SessionApiModule.class,
    // invoices, complaints, contact, services
    com.velmebex.configuration.ConfigurationModule.class,
    com.velmebex.express.email.EmailModule.class,
    com.velmebex.express.impl.MaterialActionModule.class,
    com.velmebex.web.WebInjectionModule.class,
    com.velmebex.fill.ServiceBindingModule.class,
    app.ids.MaterialActionModule.class,
})
public interface VelmeBexApplicationComponent extends
    SingletonComponent,
    GeneratedComponent,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    com.velmebex.express.flp.login.FlpLogin.FlpLoginEntryPoint,
    // app (@InstallIn(SingletonComponent.class))
    com.velmebex.express.identify.IdCertificationBizImpl.UserEntryPoint,
    app.ids.LoginApiEntryPoint,
    app.ids.ReLoginEntryPoint,
    app.ids.ServiceAddressHandlerEntryPoint,
    app.ids.SessionHandlerEntryPoint,
    app.ids.CacheApiEntryPoint,
    app.ids.CheckErrorHandlerEntryPoint,
    app.ids.FcpApiEntryPoint,
    app.ids.LoginOutHandlerEntryPoint,
    app.ids.PinTimeOutHandlerEntryPoint,
    com.velmebex.creditpay.login.FcpLogin.FcpLoginEntryPoint,
    com.velmebex.express.main.service.SwitchManager.AutoRetrofitEntryPoint,
    app.ids.ResourceEntryPoint,
    com.velmebex.express.identify.IdCertificationBizImpl.MainEntryPoint,
    com.velmebex.web.WebInjectionModule.SchemaInterceptorEntryPoint,
    VelmeBexApplicationInjector {

  /** Hilt_VelmeBexApplication's way in; BaseVelmeBexApplication calls the generated class. */
  static Builder builder() {
    // Returns the builder for the singleton root. Its only setter is applicationContextModule, and
    // that module must be supplied before build().
    return DaggerVelmeBexApplicationComponent.builder();
  }

  // A Dagger component builder needs a setter for every module it cannot construct itself.
  // ApplicationContextModule takes the application Context, so it is the only setter here. The
  // other root modules are created by Dagger or are abstract.
  @Component.Builder
  interface Builder {
    /**
     * Must be called before build(). Dagger's builder throws IllegalStateException from build()
     * when a module that needs an instance was not set.
     */
    Builder applicationContextModule(ApplicationContextModule applicationContextModule);

    VelmeBexApplicationComponent build();
  }

  // One instance per activity across configuration changes, since Hilt's
  // ActivityRetainedComponentManager keeps it in a ViewModel. Its view-model key modules each add
  // a class name to the set that HiltViewModelFactory reads to decide which view models Hilt
  // creates. They pair one-to-one, and in the same order, with the binds modules of ViewModelC. A
  // key added here without its binds module there leaves the factory with no provider for that
  // view model. ActivityCBuilderModule and ViewModelCBuilderModule make ActivityC and ViewModelC
  // its children.
  @ActivityRetainedScoped
  @Subcomponent(modules = {
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      ActivityCBuilderModule.class,
      ViewModelCBuilderModule.class,
      // app (@InstallIn(ActivityRetainedComponent.class)): view-model key modules
        com.velmebex.creditpay.bill.CreditBillViewModelModule.KeySetModule.class,
      com.velmebex.creditpay.authentication.AuthenticationViewModelModule.ViewModelKeyModule.class,
      com.velmebex.creditpay.authentication.ImageViewModelModule.ImageViewModelKeyModule.class,
      com.velmebex.creditpay.repayment.RepaymentViewModelModule.RepaymentViewModelKeySetModule.class,
      com.velmebex.creditpay.repayment.record.RecordViewModel_HiltModules.KeyModule.class,
      com.velmebex.creditpay.repayment.instalment.InstalmentViewModel_HiltModules.KeyModule.class,
      com.velmebex.common.invoice.viewmodel.InvoiceTitleViewModelModule.InvoiceTitleKeySetModule.class,
      com.velmebex.express.person.viewmodel.PersonViewModelModule.KeySetModule.class,
      com.velmebex.express.printer.ui.preview.PreviewPrinterViewModelModule.ViewModelKeySetModule.class,
      com.velmebex.express.problematic.ProblematicViewModelModule.ProblematicViewModelKeyModule.class,
      com.velmebex.express.order.PrintViewModelHiltModule.ViewModelKeySetModule.class,
      com.velmebex.express.suggestion.viewmodel.SuggestionViewModel_HiltModules.KeyModule.class,
      com.velmebex.express.placeorder.OrderFillViewModelHiltModules.KeySet.class,
      com.velmebex.common.FlashLocationViewModelHiltModules.KeySetModule.class,
      com.velmebex.express.placeorder.PlaceOrderViewModelModule.ViewModelKeySetModule.class,
      com.velmebex.express.viewmodel.MaterialOrderViewModelModule.MaterialOrderViewModelKeyModule.class,
      com.velmebex.express.deliver.MaterialViewModel_HiltModules.KeyModule.class,
      com.velmebex.express.email.viewmodel.EmailViewModelModule.EmailViewModelKeyModule.class,
      com.velmebex.express.parcel.ParcelViewModelModule.ParcelViewModelKeyModule.class,
      com.velmebex.express.parcel.query.viewmodel.ParcelQueryViewModelModule.KeySetModule.class,
      com.velmebex.express.flp.viewmodel.FlpLoginViewModelModule.ViewModelKeySetModule.class,
      com.velmebex.common.receipt.viewmodel.ElectronicReceiptViewModelModule.ElectronicReceiptKeySetModule.class,
      com.velmebex.common.category.CategoryLimitViewModelHiltModules.CategoryLimitKeySetModule.class,
      com.velmebex.common.upcountry.UpcountryViewModel_HiltModules.KeyModule.class,
      com.velmebex.common.estimate.InquireViewModelHiltModules.InquireKeySetModule.class,
      com.velmebex.common.speed.SpeedViewModel_HiltModules.KeyModule.class,
      // login, session, main tabs, settings, web
      com.velmebex.express.login.viewmodel.LoginViewModel_HiltModules.KeyModule.class,
      com.velmebex.express.register.viewmodel.RegisterViewModelModule.RegisterViewModelKeySetModule.class,
      com.velmebex.express.main.viewmodel.SwitchViewModelHiltModules.SwitchViewModelKeySetModule.class,
      com.velmebex.express.main.viewmodel.MainViewModelHiltModules.MainViewModelKeySetModule.class,
      com.velmebex.common.CallCenterViewModelHiltModules.KeySetModule.class,
      com.velmebex.express.main.PersonalViewModelModule.PersonalViewModelKeySetModule.class,
})
  interface ActivityRetainedC extends
      ActivityRetainedComponent,
      GeneratedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    // Empty because ActivityRetainedComponentBuilder already declares build(). The retained
    // component takes no runtime instance, unlike the activity, fragment, view and service
    // builders.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  // One instance per Activity object, rebuilt when the activity is recreated. Its parent is
  // ActivityRetainedC, so it sees both the retained bindings and the singleton bindings.
  // Activity-scoped modules here, such as AddressModule and HomeFragmentModule, give one shared
  // instance per activity. The entry points and injectors in the extends list are how each
  // activity, through its Hilt base class, pulls its fields from this component. The view-model
  // factory entry points let the activity look up the key set held by its retained parent.
  // FragmentCBuilderModule and ViewCBuilderModule open the fragment and view levels below it.
  @ActivityScoped
  @Subcomponent(modules = {
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
      FragmentCBuilderModule.class,
      ViewCBuilderModule.class,
      // app (@InstallIn(ActivityComponent.class))
      com.velmebex.express.user.address.AddressModule.class,
      // critc: the main activities' tab fragments
      app.ids.HomeFragmentModule.class,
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
      com.velmebex.common.activity.me.WarehouseComponent,
      com.velmebex.common.activity.me.AddressListComponent,
      com.velmebex.express.parcel.query.ui.ParcelQueryActivity_GeneratedInjector,
      com.velmebex.express.placeorder.FillOrderActivityInjector,
      com.velmebex.express.suggestion.SuggestionShellActivity_GeneratedInjector,
      com.velmebex.creditpay.CreditPayEntryPoint,
      com.velmebex.creditpay.FullscreenEntryPoint,
      com.velmebex.common.activity.delivery.BatchPrintOrderActivityEntryPoint,
      com.velmebex.common.activity.delivery.CallCourierActivityEntryPoint,
      com.velmebex.common.activity.delivery.DeliveryActivityEntryPoint,
      com.velmebex.common.activity.delivery.IssueOrderActivityEntryPoint,
      com.velmebex.common.activity.delivery.OrderHistoryActivityEntryPoint,
      com.velmebex.common.activity.delivery.PrintOrderActivityEntryPoint,
      com.velmebex.common.activity.me.SettingComponent,
      com.velmebex.common.activity.home.CheckPriceComponent,
      com.velmebex.common.activity.home.CodApplyComponent,
      com.velmebex.common.activity.home.CompensationComponent,
      com.velmebex.express.itemtype.ItemTypeActivityInjector,
      com.velmebex.express.printer.ui.PrintMainActivityEntryPoint,
      // login, session, main tabs, settings, web
      com.velmebex.common.advertisement.AdvertisementActivity_GeneratedInjector,
      // invoices, complaints, contact, services
      com.velmebex.common.invoice.InvoiceActivityEntryPoint,
      com.velmebex.common.receipt.ElectronicReceiptActivityInjector,
      com.velmebex.common.invoice.fh.FhInvoiceActivityEntryPoint,
      com.velmebex.express.ui.MaterialOrderActivityComponent,
      com.beldalio.express.launcher.WelcomeActivityComponent,
      // critc: the main activities
      com.velmebex.express.main.ui.UserMainActivityEntryPoint,
      com.velmebex.express.main.ui.MainActivityEntryPoint,
      com.velmebex.express.main.ui.BMainActivityEntryPoint
  {

    // Hilt's ActivityComponentManager gets this builder through ActivityComponentBuilderEntryPoint
    // on the retained component and calls activity(...).build().
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
      @Override
      Builder activity(@BindsInstance Activity activity);
    }
  }

  // One instance per Fragment object, built under the hosting activity's ActivityC, so fragment
  // code sees fragment, activity, retained and singleton bindings. Its modules list installs only
  // ViewWithFragmentCBuilderModule; the app-specific bindings it uses come from its ancestors.
  // Each entry point or injector listed is one fragment's way to get its fields. Per the rule
  // stated above, a listed entry point with an unmet dependency fails the whole graph, so a
  // fragment is added here only once everything it injects is bound somewhere up the tree.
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
      com.velmebex.creditpay.authentication.BiopsyEntryPoint,
      com.velmebex.creditpay.authentication.ThirdStepEntryPoint,
      com.velmebex.creditpay.authentication.FirstStepEntryPoint,
      com.velmebex.creditpay.authentication.SecondStepEntryPoint,
      com.velmebex.creditpay.authentication.AuthenticationEntryPoint,
      com.velmebex.creditpay.bill.CreditBillFragmentEntryPoint,
      com.velmebex.enterpriseuser.record.OrderTaskDetailFragment_GeneratedInjector,
      com.velmebex.enterpriseuser.record.ParcelDetailFragment_GeneratedInjector,
      com.velmebex.enterpriseuser.record.ParcelTaskDetailFragment_GeneratedInjector,
      com.velmebex.enterpriseuser.record.RouteFragment_GeneratedInjector,
      com.velmebex.enterpriseuser.record.AlterParcelFragment_GeneratedInjector,
      com.velmebex.enterpriseuser.record.BAlterParcelFragment_GeneratedInjector,
      com.velmebex.express.record.UpdateParcelFragmentComponent,
      com.velmebex.express.parcel.query.ui.BaseInquireRouteFragmentEntryPoint,
      com.velmebex.express.parcel.query.ui.InquireRouteFragment_GeneratedInjector,
      com.velmebex.express.parcel.query.ui.QuickInquireRouteFragment_GeneratedInjector,
      com.velmebex.express.problematic.Hilt_UntreatedFragment.Injector,
      com.velmebex.express.problematic.MessageDetailEntryPoint,
      com.velmebex.express.problematic.OrderVerificationEntryPoint,
      com.velmebex.express.problematic.ProblematicListEntryPoint,
      com.velmebex.express.problematic.ProblematicParcelDetailEntryPoint,
      com.velmebex.express.record.HiltCParcelDetailFragment.Injector,
      com.velmebex.express.record.RouteFragmentComponent,
      com.velmebex.creditpay.bill.BillDetailedFragmentEntryPoint,
      com.velmebex.creditpay.bill.HistoryCreditBillInjector,
      com.velmebex.creditpay.bill.MonthBillInjector,
      com.velmebex.creditpay.result.RepaymentSuccessEntryPoint,
      com.velmebex.creditpay.repayment.RepaymentFragmentEntryPoint,
      com.velmebex.creditpay.repayment.RepaymentCodeFragmentEntryPoint,
      com.velmebex.creditpay.repayment.RepaymentCode711FragmentEntryPoint,
      com.velmebex.creditpay.repayment.instalment.InstalmentCreditFragment_GeneratedInjector,
      com.velmebex.creditpay.repayment.instalment.InstalmentDetailFragment_GeneratedInjector,
      com.velmebex.creditpay.repayment.record.InstalmentRecordDetailFragment_GeneratedInjector,
      com.velmebex.creditpay.repayment.record.InstalmentRecordFragment_GeneratedInjector,
      com.velmebex.express.deliver.MaterialFragment_GeneratedInjector,
      com.velmebex.express.itemtype.ItemTypeDetailFragmentInjector,
      com.velmebex.enterpriseuser.record.ParcelInfoFragment_GeneratedInjector,
      com.velmebex.creditpay.bill.CreditPayBillFragmentEntryPoint,
      com.velmebex.creditpay.bill.OverdueBillInjector,
      com.velmebex.creditpay.result.FcpScanResultEntryPoint,
      com.velmebex.creditpay.repayment.instalment.InstalmentRepaymentFragment_GeneratedInjector,
      com.velmebex.creditpay.repayment.instalment.InstalmentSuccessFragment_GeneratedInjector,
      com.velmebex.creditpay.repayment.instalment.SelectInstalmentFragment_GeneratedInjector,
      com.velmebex.express.record.HiltCParcelInfoFragment.Injector,
      com.velmebex.express.itemtype.ItemTypeListFragmentInjector,
      com.velmebex.common.TypeAndWeightFragmentEntryPoint,
      com.velmebex.express.placeorder.NewDeliveryFragmentInjector,
      com.velmebex.express.placeorder.CUserDeliveryFragmentInjector,
      com.velmebex.common.call.CallCourierFragment_GeneratedInjector,
      com.velmebex.common.call.ServicePointFragment_GeneratedInjector,
      com.velmebex.common.call.SearchAddressFragment_GeneratedInjector,
      com.velmebex.common.call.SearchAddressFragmentHw_GeneratedInjector,
      com.velmebex.express.placeorder.FruitMaterialFragmentInjector,
      com.velmebex.express.printer.ui.preview.PrintPreviewSeniorFragment_GeneratedInjector,
      com.velmebex.express.order.AddInsuranceFragmentInjector,
      com.velmebex.express.order.print.BasePrintOrderFragmentInjector,
      com.velmebex.express.order.print.CPrintOrderFragmentInjector,
      com.velmebex.express.order.print.BPrintOrderFragmentInjector,
      com.velmebex.express.order.batch.CBatchPrintFragmentInjector,
      com.velmebex.express.order.batch.BBatchPrintFragmentInjector,
      com.velmebex.express.order.batch.BatchFragmentInjector,
      com.velmebex.express.order.batch.BatchDetailFragmentInjector,
      // login, session, main tabs, settings, web
      com.velmebex.express.login.IndexFragment_GeneratedInjector,
      com.velmebex.express.login.UserLoginFragment_GeneratedInjector,
      com.velmebex.express.login.BLoginFragment_GeneratedInjector,
      com.velmebex.express.register.RegisterFragmentInjector,
      com.velmebex.express.login.SetPasswordFragment_GeneratedInjector,
      com.velmebex.express.settings.PrivacyManagerFragmentEntryPoint,
      // invoices, complaints, contact, services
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
      com.velmebex.express.suggestion.SuggestionFragment_GeneratedInjector,
      com.velmebex.enterpriseuser.set.KAMineHomeFragmentEntryPoint,
      com.velmebex.common.DeliveryFragmentEntryPoint,
      com.velmebex.common.invoice.fh.FhInvoiceApplyFragmentEntryPoint,
      com.velmebex.common.invoice.fh.FhInvoiceFragmentEntryPoint,
      com.velmebex.express.email.EmailEditFragmentInjector,
      com.velmebex.express.person.PersonalFragmentEntryPoint,
      com.velmebex.express.address.AddressUpdateFragmentEntryPoint,
      com.velmebex.express.address.AddressSupplierFragmentEntryPoint,
      com.velmebex.express.address.AddressListFragmentEntryPoint,
      com.velmebex.express.address.AddressManageFragmentEntryPoint,
      com.velmebex.express.address.ReceiverAddressSupplierFragmentEntryPoint,
      com.velmebex.express.address.UpdateReceiverAddressSupplierFragmentEntryPoint,
      com.velmebex.express.address.DeliverAddressSupplierFragmentEntryPoint,
      com.velmebex.express.main.IDBarcodeFragmentInjector,
      com.velmebex.enterpriseuser.main.BIDBarcodeFragmentEntryPoint,
      com.beldalio.express.launcher.WelcomeFragmentComponent,
      com.beldalio.express.launcher.index.AppIndexFragmentComponent,
      com.velmebex.creditpay.home.CreditPayHomeInjector,
      com.velmebex.common.HomeFragmentEntryPoint,
      com.velmebex.common.CodApplyFragmentEntryPoint,
      com.velmebex.common.advertisement.AdvertisementFragment_GeneratedInjector,
      com.velmebex.common.estimate.StandardPriceFragment_GeneratedInjector,
      com.velmebex.enterpriseuser.fill.BaseFillFragmentEntryPoint,
      com.velmebex.enterpriseuser.fill.BaseFillFeeCalcFragmentEntryPoint,
      com.velmebex.enterpriseuser.fill.FillFragmentEntryPoint,
      com.velmebex.enterpriseuser.fill.BFillFragmentEntryPoint,
      com.velmebex.express.ui.MaterialDetailFragmentComponent,
      com.velmebex.express.ui.MaterialListFragmentComponent,
      com.velmebex.express.ui.MaterialRecordListFragmentComponent,
      com.velmebex.express.ui.OrderSuccessFragmentInjector,
      com.velmebex.express.main.CDeliveryIndexFragmentInjector,
      com.velmebex.express.main.CHomeFragmentInjector,
      com.velmebex.express.main.DeliveryIndexFragmentInjector,
      com.velmebex.enterpriseuser.record.MyReceiveFragment_GeneratedInjector,
      com.velmebex.enterpriseuser.record.MyReceiveOtherParcelListFragment_GeneratedInjector,
      com.velmebex.enterpriseuser.record.MyReceiveParcelListFragment_GeneratedInjector,
      com.velmebex.enterpriseuser.record.MyReceiveReceivedParcelListFragment_GeneratedInjector,
      com.velmebex.enterpriseuser.record.MySendFragment_GeneratedInjector,
      com.velmebex.enterpriseuser.record.PackageSearchFragment_GeneratedInjector,
      com.velmebex.enterpriseuser.record.RecordListFragment_GeneratedInjector,
      com.velmebex.enterpriseuser.record.RecordListIndexFragment_GeneratedInjector,
      com.velmebex.enterpriseuser.main.BHomeFragmentEntryPoint,
      com.velmebex.enterpriseuser.set.BSettingFragmentEntryPoint,
      com.velmebex.common.record.MyOtherParcelListFragmentEntryPoint,
      com.velmebex.common.record.MyParcelListFragmentEntryPoint,
      com.velmebex.common.record.MyReceivedParcelListFragmentEntryPoint,
      com.velmebex.common.compensation.CompensatedFragment_GeneratedInjector,
      com.velmebex.common.compensation.CompensatingFragment_GeneratedInjector,
      com.velmebex.common.compensation.CompensationFragment_GeneratedInjector,
      com.velmebex.express.record.CReceivePackageSearchFragmentInjector,
      com.velmebex.express.record.MyReceiveOtherDeliveringParcelListFragmentComponent,
      com.velmebex.express.record.MyReceiveOtherParcelListFragmentComponent,
      com.velmebex.express.record.MyReceiveReceivedParcelListFragmentComponent,
      com.velmebex.express.record.MyReceiverFragmentComponent,
      com.velmebex.express.record.MySendFragmentComponent,
      com.velmebex.express.record.UserMyParcelListFragmentComponent,
      com.velmebex.express.record.UserMyReceivedParcelListFragmentComponent,
      com.velmebex.express.placeorder.BReceiverAlterFillFragmentEntryPoint,
      com.velmebex.express.placeorder.BasePlaceOrderFragmentInjector,
      com.velmebex.express.placeorder.CReceiverAlterFillFragmentInjector,
      com.velmebex.express.placeorder.CReceiverFillFragmentInjector,
      com.velmebex.express.placeorder.PrintOrderServiceFragmentEntryPoint,
      com.velmebex.express.placeorder.ServiceAndChargeFragmentInjector,
      // critc: the C main chain (settings, Me tab, pickup records, complaints)
      com.velmebex.express.settings.SettingsFragmentEntryPoint,
      com.velmebex.express.main.MineHomeFragmentInjector,
      com.velmebex.express.record.RecordListIndexFragmentComponent,
      com.velmebex.express.suggestion.ComplaintSuggestionFragment_GeneratedInjector,
      com.velmebex.express.suggestion.PreComplaintFragment_GeneratedInjector,
      com.velmebex.enterpriseuser.main.BDeliveryIndexFragmentEntryPoint,
      com.velmebex.enterpriseuser.receiveradderess.AddReceiverFragmentEntryPoint,
      com.velmebex.enterpriseuser.receiveradderess.BAddressBookFragmentEntryPoint,
      com.velmebex.enterpriseuser.receiveradderess.BChooseReceiverFragmentEntryPoint,
      com.velmebex.enterpriseuser.receiveradderess.UpdateReceiverAddressFragmentEntryPoint,
      com.velmebex.express.ui.MaterialOrderFragmentComponent,
      com.velmebex.express.placeorder.BReceiverFillFragmentEntryPoint,
      com.velmebex.express.placeorder.BUserDeliveryFragmentEntryPoint,
      com.velmebex.express.placeorder.PackageAgainSendFillFragmentEntryPoint,
      com.velmebex.express.placeorder.PackageAgainSendFillFragmentInjector,
      com.velmebex.express.address.CChooseReceiverFragmentEntryPoint
  {

    // FragmentComponentManager reaches this builder through FragmentComponentBuilderEntryPoint on
    // ActivityC.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
      /**
       * Binds the fragment being injected. The return type is narrowed so the chained build()
       * stays typed to this subcomponent's builder.
       */
      @Override
      Builder fragment(@BindsInstance Fragment fragment);
    }
  }

  // A child of ActivityC for views whose context is the activity itself. It adds no modules, so
  // such a view sees only its bound View and the bindings of the activity and above.
  @ViewScoped
  @Subcomponent
  interface ViewC extends ViewComponent, GeneratedComponent {

    /**
     * Reached by ViewComponentManager through ViewComponentBuilderEntryPoint on ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
      /**
       * The View being injected becomes injectable inside this component.
       */
      @Override
      Builder view(@BindsInstance View view);
    }
  }

  // Shares @ViewScoped with ViewC but sits under FragmentC. A view created inside a fragment can
  // therefore also see fragment bindings, which ViewC cannot.
  @ViewScoped
  @Subcomponent
  interface ViewWithFragmentC extends ViewWithFragmentComponent, GeneratedComponent {

    /**
     * Reached through ViewWithFragmentComponentBuilderEntryPoint, which FragmentC extends, so the
     * builder always comes from the fragment that owns the view.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
      /**
       * Binds the fragment-hosted view; fragment and activity instances come from the ancestors.
       */
      @Override
      Builder view(@BindsInstance View view);
    }
  }

  // One instance per view model that Hilt creates, built as a child of ActivityRetainedC. Each
  // binds module puts one view model's provider into the map that HiltViewModelFactory reads
  // through ViewModelFactoriesEntryPoint. The factory only uses entries whose class is also in the
  // key set of the parent. Bindings here can use retained and singleton bindings, plus the
  // SavedStateHandle and ViewModelLifecycle bound by the builder, but nothing from ActivityC or
  // FragmentC.
  @ViewModelScoped
  @Subcomponent(modules = {
      HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
      // app (@InstallIn(ViewModelComponent.class)): view-model binds modules
        com.velmebex.creditpay.bill.CreditBillViewModelModule.BindsModule.class,
      com.velmebex.creditpay.authentication.AuthenticationViewModelModule.ViewModelBindingModule.class,
      com.velmebex.creditpay.authentication.ImageViewModelModule.ImageViewModelBindsModule.class,
      com.velmebex.creditpay.repayment.RepaymentViewModelModule.RepaymentViewModelBindsModule.class,
      com.velmebex.creditpay.repayment.record.RecordViewModel_HiltModules.BindsModule.class,
      com.velmebex.creditpay.repayment.instalment.InstalmentViewModel_HiltModules.BindsModule.class,
      com.velmebex.common.invoice.viewmodel.InvoiceTitleViewModelModule.InvoiceTitleViewModelBindsModule.class,
      com.velmebex.express.person.viewmodel.PersonViewModelModule.BindsModule.class,
      com.velmebex.express.printer.ui.preview.PreviewPrinterViewModelModule.ViewModelBindsModule.class,
      com.velmebex.express.problematic.ProblematicViewModelModule.ProblematicViewModelBindsModule.class,
      com.velmebex.express.order.PrintViewModelHiltModule.PrintViewModelBindsModule.class,
      com.velmebex.express.suggestion.viewmodel.SuggestionViewModel_HiltModules.BindsModule.class,
      com.velmebex.express.placeorder.OrderFillViewModelHiltModules.BindsModule.class,
      com.velmebex.common.FlashLocationViewModelHiltModules.BindsModule.class,
      com.velmebex.express.placeorder.PlaceOrderViewModelModule.ViewModelBindsModule.class,
      com.velmebex.express.viewmodel.MaterialOrderViewModelModule.MaterialOrderViewModelBindingModule.class,
      com.velmebex.express.deliver.MaterialViewModel_HiltModules.BindsModule.class,
      com.velmebex.express.email.viewmodel.EmailViewModelModule.EmailViewModelBindsModule.class,
      com.velmebex.express.parcel.ParcelViewModelModule.ParcelViewModelBindingModule.class,
      com.velmebex.express.parcel.query.viewmodel.ParcelQueryViewModelModule.BindsModule.class,
      com.velmebex.express.flp.viewmodel.FlpLoginViewModelModule.ViewModelBindsModule.class,
      com.velmebex.common.receipt.viewmodel.ElectronicReceiptViewModelModule.ElectronicReceiptViewModelBindsModule.class,
      com.velmebex.common.category.CategoryLimitViewModelHiltModules.CategoryLimitBindsModule.class,
      com.velmebex.common.upcountry.UpcountryViewModel_HiltModules.BindsModule.class,
      com.velmebex.common.estimate.InquireViewModelHiltModules.InquireBindsModule.class,
      com.velmebex.common.speed.SpeedViewModel_HiltModules.BindsModule.class,
      // login, session, main tabs, settings, web
      com.velmebex.express.login.viewmodel.LoginViewModel_HiltModules.BindsModule.class,
      com.velmebex.express.register.viewmodel.RegisterViewModelModule.BindsModule.class,
      com.velmebex.express.main.viewmodel.SwitchViewModelHiltModules.SwitchViewModelBindsModule.class,
      com.velmebex.express.main.viewmodel.MainViewModelHiltModules.MainViewModelBindsModule.class,
      com.velmebex.common.CallCenterViewModelHiltModules.BindsModule.class,
      com.velmebex.express.main.PersonalViewModelModule.PersonalViewModelBindingModule.class,
})
  interface ViewModelC extends
      ViewModelComponent,
      GeneratedComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint
      // app (@InstallIn(ViewModelComponent.class))
  {

    // HiltViewModelFactory builds one of these for each view model it creates. Both setters below
    // must be called before build(), since neither bound instance is marked nullable.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
      @Override
      Builder savedStateHandle(@BindsInstance SavedStateHandle handle);

      @Override
      Builder viewModelLifecycle(@BindsInstance ViewModelLifecycle viewModelLifecycle);
    }
  }

  // A direct child of the root, one instance per Service. It installs no modules and adds no entry
  // points, so it offers only the bound Service and the singleton bindings.
  @ServiceScoped
  @Subcomponent
  interface ServiceC extends ServiceComponent, GeneratedComponent {

    /**
     * ServiceComponentManager reaches this builder through ServiceComponentBuilderEntryPoint,
     * which the root extends.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
      /**
       * Binds the Service being injected for the life of this component.
       */
      @Override
      Builder service(@BindsInstance Service service);
    }
  }

  // Installed in the root's modules. Declaring the subcomponent here is what makes
  // ActivityRetainedC a child of the singleton component.
  @Module(subcomponents = ActivityRetainedC.class)
  abstract class ActivityRetainedCBuilderModule {
    /**
     * Exposes ActivityRetainedC.Builder under Hilt's generic builder type. The root's
     * retained-component builder entry point returns that type, and Hilt's manager calls it
     * without knowing the app's concrete classes.
     */
    @Binds
    abstract ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  // Installed in ActivityRetainedC, so each activity component hangs under its retained component.
  @Module(subcomponents = ActivityC.class)
  abstract class ActivityCBuilderModule {
    /**
     * Lets ActivityComponentManager ask for an ActivityComponentBuilder and get ActivityC's
     * builder.
     */
    @Binds
    abstract ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  // Installed in ActivityC, which places fragments under their host activity.
  @Module(subcomponents = FragmentC.class)
  abstract class FragmentCBuilderModule {
    /**
     * Binds FragmentC's builder to the type that FragmentComponentBuilderEntryPoint returns.
     */
    @Binds
    abstract FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  // Installed in ActivityC, alongside the fragment builder module.
  @Module(subcomponents = ViewC.class)
  abstract class ViewCBuilderModule {
    /**
     * Binds ViewC's builder to the generic type that ViewComponentManager asks for.
     */
    @Binds
    abstract ViewComponentBuilder bind(ViewC.Builder builder);
  }

  // Installed in FragmentC, the only module that component lists.
  @Module(subcomponents = ViewWithFragmentC.class)
  abstract class ViewWithFragmentCBuilderModule {
    /**
     * Binds ViewWithFragmentC's builder to the type returned by
     * ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Binds
    abstract ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  // Installed in ActivityRetainedC. View models therefore sit beside activities under the retained
  // component, not under an activity.
  @Module(subcomponents = ViewModelC.class)
  abstract class ViewModelCBuilderModule {
    /**
     * Gives HiltViewModelFactory, which asks for a ViewModelComponentBuilder, the builder of
     * ViewModelC.
     */
    @Binds
    abstract ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  // Installed in the root, making ServiceC a sibling of ActivityRetainedC.
  @Module(subcomponents = ServiceC.class)
  abstract class ServiceCBuilderModule {
    /**
     * Binds ServiceC's builder to the generic type that ServiceComponentBuilderEntryPoint returns.
     */
    @Binds
    abstract ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
