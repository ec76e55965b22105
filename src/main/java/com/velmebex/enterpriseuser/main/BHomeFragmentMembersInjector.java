/*
 * Fills the five injected fields of a DeliveryHomeFragment that already exists, the counterpart of
 * BHomeFragmentFactory for objects it did not create. The providers are stored at construction.
 * injectMembers reads each provider once per call and writes the result through
 * HomeFragmentMembersInjector's static setters in the same order as the factory, so both paths
 * leave the fragment in the same state.
 */
package com.velmebex.enterpriseuser.main;

import com.velmebex.common.HomeFragmentMembersInjector;
import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.parcel.query.api.ParcelQueryApi;
import com.velmebex.express.scheme.api.SchemeService;
import com.velmebex.express.user.api.UserCacheService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import express.navigation.MaterialNavigator;

@DaggerGenerated
@QualifierMetadata
public final class BHomeFragmentMembersInjector implements MembersInjector<DeliveryHomeFragment> {
  private final Provider<ParcelQueryApi> parcelQueryApiProvider;

  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  private final Provider<SchemeService> schemeApiProvider;

  private final Provider<MaterialNavigator> materialActionApiProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until injectMembers
   * runs.
   */
  public BHomeFragmentMembersInjector(Provider<ParcelQueryApi> parcelQueryApiProvider,
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<SchemeService> schemeApiProvider,
      Provider<MaterialNavigator> materialActionApiProvider) {
    this.parcelQueryApiProvider = parcelQueryApiProvider;
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.visibilitySwitchProvider = visibilitySwitchProvider;
    this.schemeApiProvider = schemeApiProvider;
    this.materialActionApiProvider = materialActionApiProvider;
  }

  /**
   * Returns the injector as a MembersInjector, letting callers hold the interface type instead of
   * this final class.
   */
  public static MembersInjector<DeliveryHomeFragment> create(
      Provider<ParcelQueryApi> parcelQueryApiProvider,
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<SchemeService> schemeApiProvider,
      Provider<MaterialNavigator> materialActionApiProvider) {
    return new BHomeFragmentMembersInjector(parcelQueryApiProvider, userCacheServiceProvider, visibilitySwitchProvider, schemeApiProvider, materialActionApiProvider);
  }

  @Override
  public void injectMembers(DeliveryHomeFragment instance) {
    // Nothing guards against repeated calls, so each call replaces all five fields with new
    // provider results. A throwing provider leaves the earlier fields already set and the later
    // ones untouched.
    HomeFragmentMembersInjector.injectMParcelQueryApi(instance, parcelQueryApiProvider.get());
    HomeFragmentMembersInjector.injectUserCacheService(instance, userCacheServiceProvider.get());
    HomeFragmentMembersInjector.injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
    HomeFragmentMembersInjector.injectSchemeService(instance, schemeApiProvider.get());
    HomeFragmentMembersInjector.injectMaterialActionApi(instance, materialActionApiProvider.get());
  }
}
