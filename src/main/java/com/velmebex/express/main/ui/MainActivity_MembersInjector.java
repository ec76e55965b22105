/*
 * Copies eleven provider values into MainActivity's injected fields. create(...) and the
 * constructor take the providers in one fixed order and only store them. injectMembers then calls
 * get() on each provider and writes the result through a static setter that assigns one field. The
 * setters are public and static, so the subclass injector can apply the same writes to a
 * BMainActivity. The four fragment setters carry the CommonUser qualifier, which the class-level
 * QualifierMetadata also records.
 */
package com.velmebex.express.main.ui;

import com.velmebex.express.login.api.ILoginApi;
import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.parcel.query.api.ParcelQueryApi;
import com.velmebex.express.scheme.api.SchemeService;
import com.velmebex.express.user.api.UserCacheService;
import com.velmebex.express.user.qualifier.CommonUser;

import app.navigation.AppNavigator;
import express.login.callback.DataCleaner;
import home.DeliverFragment;
import home.HomeFragment2;
import home.MineFragment;
import home.RecordFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Fills MainActivity's fields. BMainActivity_MembersInjector also calls its static setters for the
 * shared fields.
 */
@QualifierMetadata("com.velmebex.express.user.qualifier.CommonUser")
@DaggerGenerated
public final class MainActivity_MembersInjector implements dagger.MembersInjector<MainActivity> {
  /**
   * Fields hold providers, not values, so nothing is obtained until injectMembers calls get().
   */
  private final Provider<ParcelQueryApi> parcelQueryApiProvider;

  private final Provider<SchemeService> schemeServiceProvider;

  /**
   * Dagger resolves ILoginApi through LoginApiModule's binding to LoginApiImpl.
   */
  private final Provider<ILoginApi> loginApiProvider;

  /**
   * launcherApi and sessionApi follow the MainActivity field names. They hold an AppNavigator and
   * a DataCleaner.
   */
  private final Provider<AppNavigator> launcherApiProvider;

  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<DataCleaner> sessionApiProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  /**
   * The four fragment providers feed the CommonUser-annotated setters below.
   */
  private final Provider<HomeFragment2> homeFragmentProvider;

  private final Provider<DeliverFragment> deliverFragmentProvider;

  private final Provider<RecordFragment> recordFragmentProvider;

  private final Provider<MineFragment> mineFragmentProvider;

  /**
   * Every parameter has a distinct type, so a wrong order fails to compile rather than miswiring.
   */
  public MainActivity_MembersInjector(Provider<ParcelQueryApi> parcelQueryApiProvider,
      Provider<SchemeService> schemeServiceProvider, Provider<ILoginApi> loginApiProvider,
      Provider<AppNavigator> launcherApiProvider,
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<DataCleaner> sessionApiProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<HomeFragment2> homeFragmentProvider,
      Provider<DeliverFragment> deliverFragmentProvider,
      Provider<RecordFragment> recordFragmentProvider,
      Provider<MineFragment> mineFragmentProvider) {
    // No argument is checked here. A null provider is stored and only fails, with a
    // NullPointerException, when injectMembers calls get() on it.
    this.parcelQueryApiProvider = parcelQueryApiProvider;
    this.schemeServiceProvider = schemeServiceProvider;
    this.loginApiProvider = loginApiProvider;
    this.launcherApiProvider = launcherApiProvider;
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.sessionApiProvider = sessionApiProvider;
    this.visibilitySwitchProvider = visibilitySwitchProvider;
    this.homeFragmentProvider = homeFragmentProvider;
    this.deliverFragmentProvider = deliverFragmentProvider;
    this.recordFragmentProvider = recordFragmentProvider;
    this.mineFragmentProvider = mineFragmentProvider;
  }

  /**
   * Mirrors the constructor's parameters and order.
   */
  public static dagger.MembersInjector<MainActivity> create(
      Provider<ParcelQueryApi> parcelQueryApiProvider,
      Provider<SchemeService> schemeServiceProvider, Provider<ILoginApi> loginApiProvider,
      Provider<AppNavigator> launcherApiProvider,
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<DataCleaner> sessionApiProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<HomeFragment2> homeFragmentProvider,
      Provider<DeliverFragment> deliverFragmentProvider,
      Provider<RecordFragment> recordFragmentProvider,
      Provider<MineFragment> mineFragmentProvider) {
    // Adds nothing beyond the constructor call, so both entry points produce the same injector.
    return new MainActivity_MembersInjector(parcelQueryApiProvider, schemeServiceProvider, loginApiProvider, launcherApiProvider, userCacheServiceProvider, sessionApiProvider, visibilitySwitchProvider, homeFragmentProvider, deliverFragmentProvider, recordFragmentProvider, mineFragmentProvider);
  }

  /**
   * Each call fetches every provider once and assigns in declaration order. Whether an instance is
   * fresh or shared depends on each binding's scope, not on this class.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // If a provider's get() throws, the exception leaves injectMembers and the fields after it
    // stay unset. The order here therefore decides which fields are already filled when a failure
    // happens.
    injectParcelQueryApi(instance, parcelQueryApiProvider.get());
    injectSchemeService(instance, schemeServiceProvider.get());
    injectLoginApi(instance, loginApiProvider.get());
    injectLauncherApi(instance, launcherApiProvider.get());
    injectUserCacheService(instance, userCacheServiceProvider.get());
    injectSessionApi(instance, sessionApiProvider.get());
    injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
    // BMainActivity runs these four too, before writing its own KAUser fragments.
    injectHomeFragment(instance, homeFragmentProvider.get());
    // Each fragment comes from its own provider, so the four fragment fields are filled
    // independently of one another.
    injectDeliverFragment(instance, deliverFragmentProvider.get());
    injectRecordFragment(instance, recordFragmentProvider.get());
    injectMineFragment(instance, mineFragmentProvider.get());
  }

  /**
   * Assigns the field directly, so MainActivity.parcelQueryApi must stay visible from this
   * package. The same holds for every setter below.
   */
  @InjectedFieldSignature("com.velmebex.express.main.ui.MainActivity.parcelQueryApi")
  public static void injectParcelQueryApi(MainActivity instance, ParcelQueryApi parcelQueryApi) {
    // Stores the value as given, null included; nothing here checks it.
    instance.parcelQueryApi = parcelQueryApi;
  }

  /**
   * Public and static so the subclass injector can call it without an instance of this class.
   */
  @InjectedFieldSignature("com.velmebex.express.main.ui.MainActivity.schemeService")
  public static void injectSchemeService(MainActivity instance, SchemeService schemeService) {
    // Overwrites any value already in the field, so calling it twice keeps the last value.
    instance.schemeService = schemeService;
  }

  @InjectedFieldSignature("com.velmebex.express.main.ui.MainActivity.loginApi")
  public static void injectLoginApi(MainActivity instance, ILoginApi loginApi) {
    instance.loginApi = loginApi;
  }

  @InjectedFieldSignature("com.velmebex.express.main.ui.MainActivity.launcherApi")
  public static void injectLauncherApi(MainActivity instance, AppNavigator launcherApi) {
    instance.launcherApi = launcherApi;
  }

  @InjectedFieldSignature("com.velmebex.express.main.ui.MainActivity.userCacheService")
  public static void injectUserCacheService(MainActivity instance,
      UserCacheService userCacheService) {
    // Like every setter here, it writes one field and returns nothing, so a caller cannot tell
    // whether the field already held a value.
    instance.userCacheService = userCacheService;
  }

  @InjectedFieldSignature("com.velmebex.express.main.ui.MainActivity.sessionApi")
  public static void injectSessionApi(MainActivity instance, DataCleaner sessionApi) {
    instance.sessionApi = sessionApi;
  }

  @InjectedFieldSignature("com.velmebex.express.main.ui.MainActivity.visibilitySwitch")
  public static void injectVisibilitySwitch(MainActivity instance,
      ViewVisibilitySwitch visibilitySwitch) {
    instance.visibilitySwitch = visibilitySwitch;
  }

  /**
   * CommonUser marks which HomeFragment2 binding feeds this field. BMainActivity_MembersInjector
   * has a same-named KAUser setter taking a BMainActivity.
   */
  @InjectedFieldSignature("com.velmebex.express.main.ui.MainActivity.homeFragment")
  @CommonUser
  public static void injectHomeFragment(MainActivity instance, HomeFragment2 homeFragment) {
    // The static type MainActivity decides which field this assignment reaches, even when the
    // instance is a BMainActivity.
    instance.homeFragment = homeFragment;
  }

  @InjectedFieldSignature("com.velmebex.express.main.ui.MainActivity.deliverFragment")
  @CommonUser
  public static void injectDeliverFragment(MainActivity instance,
      DeliverFragment deliverFragment) {
    // Follows injectHomeFragment's pattern for the deliver field, also under CommonUser.
    instance.deliverFragment = deliverFragment;
  }

  @InjectedFieldSignature("com.velmebex.express.main.ui.MainActivity.recordFragment")
  @CommonUser
  public static void injectRecordFragment(MainActivity instance, RecordFragment recordFragment) {
    // Follows the same pattern for the record field.
    instance.recordFragment = recordFragment;
  }

  @InjectedFieldSignature("com.velmebex.express.main.ui.MainActivity.mineFragment")
  @CommonUser
  public static void injectMineFragment(MainActivity instance, MineFragment mineFragment) {
    // This is the last assignment of injectMembers; after it, every field handled here holds its
    // provider's value.
    instance.mineFragment = mineFragment;
  }
}
