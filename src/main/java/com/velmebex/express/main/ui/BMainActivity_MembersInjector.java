/*
 * Fills the injectable fields of a BMainActivity. The constructor, or the static create, stores
 * fifteen providers. injectMembers then asks each provider for a value and writes it in. It first
 * uses the setters of MainActivity_MembersInjector, then the four static setters here for
 * BMainActivity's own fragment fields. Each fragment type appears twice: one set of four providers
 * feeds the MainActivity_MembersInjector setters, and a second set, bound under the KAUser
 * qualifier, feeds this class's setters. Nothing is kept between calls, so each injectMembers call
 * queries every provider again.
 */
package com.velmebex.express.main.ui;

import com.velmebex.express.login.api.ILoginApi;
import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.parcel.query.api.ParcelQueryApi;
import com.velmebex.express.scheme.api.SchemeService;
import com.velmebex.express.user.api.UserCacheService;
import com.velmebex.express.user.qualifier.KAUser;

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

@QualifierMetadata("com.velmebex.express.user.qualifier.KAUser")
@DaggerGenerated
public final class BMainActivity_MembersInjector implements dagger.MembersInjector<BMainActivity> {
  /**
   * These are providers for the services the activity needs; their values go through the
   * MainActivity_MembersInjector setters, not this class's own.
   */
  private final Provider<ParcelQueryApi> parcelQueryApiProvider;

  private final Provider<SchemeService> schemeServiceProvider;

  private final Provider<ILoginApi> loginApiProvider;

  private final Provider<AppNavigator> launcherApiProvider;

  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<DataCleaner> sessionApiProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  /**
   * These unqualified fragment providers pair by type with the KAUser ones below, and they fill
   * the fields set by MainActivity_MembersInjector.
   */
  private final Provider<HomeFragment2> homeFragmentProvider;

  private final Provider<DeliverFragment> deliverFragmentProvider;

  private final Provider<RecordFragment> recordFragmentProvider;

  private final Provider<MineFragment> mineFragmentProvider;

  /**
   * These are the KAUser-qualified fragment providers; only they reach BMainActivity's own fields,
   * through the static setters at the bottom.
   */
  private final Provider<HomeFragment2> homeFragmentProvider2;

  private final Provider<DeliverFragment> deliverFragmentProvider2;

  private final Provider<RecordFragment> recordFragmentProvider2;

  private final Provider<MineFragment> mineFragmentProvider2;

  /**
   * Parameters are matched by position only: the two groups of fragment providers have identical
   * types, so swapping homeFragmentProvider with homeFragmentProvider2 still compiles but injects
   * the wrong binding.
   */
  public BMainActivity_MembersInjector(Provider<ParcelQueryApi> parcelQueryApiProvider,
      Provider<SchemeService> schemeServiceProvider, Provider<ILoginApi> loginApiProvider,
      Provider<AppNavigator> launcherApiProvider,
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<DataCleaner> sessionApiProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<HomeFragment2> homeFragmentProvider,
      Provider<DeliverFragment> deliverFragmentProvider,
      Provider<RecordFragment> recordFragmentProvider,
      Provider<MineFragment> mineFragmentProvider,
      Provider<HomeFragment2> homeFragmentProvider2,
      Provider<DeliverFragment> deliverFragmentProvider2,
      Provider<RecordFragment> recordFragmentProvider2,
      Provider<MineFragment> mineFragmentProvider2) {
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
    this.homeFragmentProvider2 = homeFragmentProvider2;
    this.deliverFragmentProvider2 = deliverFragmentProvider2;
    this.recordFragmentProvider2 = recordFragmentProvider2;
    this.mineFragmentProvider2 = mineFragmentProvider2;
  }

  /**
   * Works the same as the constructor, but returns the MembersInjector interface so callers need
   * not name this class.
   */
  public static dagger.MembersInjector<BMainActivity> create(
      Provider<ParcelQueryApi> parcelQueryApiProvider,
      Provider<SchemeService> schemeServiceProvider, Provider<ILoginApi> loginApiProvider,
      Provider<AppNavigator> launcherApiProvider,
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<DataCleaner> sessionApiProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<HomeFragment2> homeFragmentProvider,
      Provider<DeliverFragment> deliverFragmentProvider,
      Provider<RecordFragment> recordFragmentProvider,
      Provider<MineFragment> mineFragmentProvider,
      Provider<HomeFragment2> homeFragmentProvider2,
      Provider<DeliverFragment> deliverFragmentProvider2,
      Provider<RecordFragment> recordFragmentProvider2,
      Provider<MineFragment> mineFragmentProvider2) {
    return new BMainActivity_MembersInjector(parcelQueryApiProvider, schemeServiceProvider, loginApiProvider, launcherApiProvider, userCacheServiceProvider, sessionApiProvider, visibilitySwitchProvider, homeFragmentProvider, deliverFragmentProvider, recordFragmentProvider, mineFragmentProvider, homeFragmentProvider2, deliverFragmentProvider2, recordFragmentProvider2, mineFragmentProvider2);
  }

  /**
   * Order matters where two setters touch the same field: the base setters run first and this
   * class's setters run last, so a field written by both ends up holding the KAUser value.
   */
  @Override
  public void injectMembers(BMainActivity instance) {
    // Each provider is queried once per call, in declaration order; if a provider throws,
    // injection stops with the earlier fields already set.
    MainActivity_MembersInjector.injectParcelQueryApi(instance, parcelQueryApiProvider.get());
    MainActivity_MembersInjector.injectSchemeService(instance, schemeServiceProvider.get());
    MainActivity_MembersInjector.injectLoginApi(instance, loginApiProvider.get());
    MainActivity_MembersInjector.injectLauncherApi(instance, launcherApiProvider.get());
    MainActivity_MembersInjector.injectUserCacheService(instance, userCacheServiceProvider.get());
    MainActivity_MembersInjector.injectSessionApi(instance, sessionApiProvider.get());
    MainActivity_MembersInjector.injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
    // These four setters receive the unqualified fragments.
    MainActivity_MembersInjector.injectHomeFragment(instance, homeFragmentProvider.get());
    MainActivity_MembersInjector.injectDeliverFragment(instance, deliverFragmentProvider.get());
    MainActivity_MembersInjector.injectRecordFragment(instance, recordFragmentProvider.get());
    MainActivity_MembersInjector.injectMineFragment(instance, mineFragmentProvider.get());
    // From here on, the second, KAUser-qualified providers fill BMainActivity's own fragment
    // fields.
    injectHomeFragment(instance, homeFragmentProvider2.get());
    injectDeliverFragment(instance, deliverFragmentProvider2.get());
    injectRecordFragment(instance, recordFragmentProvider2.get());
    injectMineFragment(instance, mineFragmentProvider2.get());
  }

  /**
   * This is a plain field assignment with no null check, so the field must be visible within this
   * package. The InjectedFieldSignature and KAUser annotations record which field and which
   * qualifier this setter serves.
   */
  @InjectedFieldSignature("com.velmebex.express.main.ui.BMainActivity.homeFragment")
  @KAUser
  public static void injectHomeFragment(BMainActivity instance, HomeFragment2 homeFragment) {
    instance.homeFragment = homeFragment;
  }

  /**
   * deliverFragment is set in the same way, overwriting whatever the field held.
   */
  @InjectedFieldSignature("com.velmebex.express.main.ui.BMainActivity.deliverFragment")
  @KAUser
  public static void injectDeliverFragment(BMainActivity instance,
      DeliverFragment deliverFragment) {
    instance.deliverFragment = deliverFragment;
  }

  /**
   * recordFragment is written the same way; a null argument is stored as is.
   */
  @InjectedFieldSignature("com.velmebex.express.main.ui.BMainActivity.recordFragment")
  @KAUser
  public static void injectRecordFragment(BMainActivity instance, RecordFragment recordFragment) {
    instance.recordFragment = recordFragment;
  }

  @InjectedFieldSignature("com.velmebex.express.main.ui.BMainActivity.mineFragment")
  @KAUser
  public static void injectMineFragment(BMainActivity instance, MineFragment mineFragment) {
    instance.mineFragment = mineFragment;
  }
}
