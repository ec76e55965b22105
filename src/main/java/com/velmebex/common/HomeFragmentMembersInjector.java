/*
 * Sets the five injected fields of an existing HomeFragment: mParcelQueryApi, userCacheService,
 * visibilitySwitch, schemeService and materialActionApi. injectMembers takes one value from each
 * provider given at construction and passes it to a matching static setter, which assigns the
 * field directly. HomeFragmentFactory calls these same static setters right after constructing a
 * fragment, so a change to a setter affects both the factory path and the members-injection path.
 */
package com.velmebex.common;

import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.parcel.query.api.ParcelQueryApi;
import com.velmebex.express.scheme.api.SchemeService;
import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import express.navigation.MaterialNavigator;

import javax.inject.Provider;

import dagger.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class HomeFragmentMembersInjector implements MembersInjector<HomeFragment> {
  /**
   * Each provider feeds exactly one field; the constructor and create take them in the order
   * parcel query, user cache, visibility switch, scheme service, material navigator.
   */
  private final Provider<ParcelQueryApi> parcelQueryApiProvider;

  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  private final Provider<SchemeService> schemeServiceProvider;

  private final Provider<MaterialNavigator> materialActionApiProvider;

  public HomeFragmentMembersInjector(Provider<ParcelQueryApi> parcelQueryApiProvider,
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<SchemeService> schemeServiceProvider,
      Provider<MaterialNavigator> materialActionApiProvider) {
    this.parcelQueryApiProvider = parcelQueryApiProvider;
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.visibilitySwitchProvider = visibilitySwitchProvider;
    this.schemeServiceProvider = schemeServiceProvider;
    this.materialActionApiProvider = materialActionApiProvider;
  }

  /**
   * Static route to the constructor, taking the same five providers in the same order.
   */
  public static MembersInjector<HomeFragment> create(
      Provider<ParcelQueryApi> parcelQueryApiProvider,
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<SchemeService> schemeServiceProvider,
      Provider<MaterialNavigator> materialActionApiProvider) {
    return new HomeFragmentMembersInjector(parcelQueryApiProvider, userCacheServiceProvider, visibilitySwitchProvider, schemeServiceProvider, materialActionApiProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Every get() runs again on each call, so injecting the same fragment twice replaces all five
    // fields with whatever the providers return the second time; a throw stops the remaining
    // writes.
    injectMParcelQueryApi(instance, parcelQueryApiProvider.get());
    injectUserCacheService(instance, userCacheServiceProvider.get());
    injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
    injectSchemeService(instance, schemeServiceProvider.get());
    injectMaterialActionApi(instance, materialActionApiProvider.get());
  }

  /**
   * The annotation names the exact field assigned below; the direct assignment needs
   * mParcelQueryApi to be visible from this package.
   */
  @InjectedFieldSignature("com.velmebex.common.HomeFragment.mParcelQueryApi")
  public static void injectMParcelQueryApi(HomeFragment instance, ParcelQueryApi mParcelQueryApi) {
    instance.mParcelQueryApi = mParcelQueryApi;
  }

  @InjectedFieldSignature("com.velmebex.common.HomeFragment.userCacheService")
  public static void injectUserCacheService(HomeFragment instance,
      UserCacheService userCacheService) {
    instance.userCacheService = userCacheService;
  }

  @InjectedFieldSignature("com.velmebex.common.HomeFragment.visibilitySwitch")
  public static void injectVisibilitySwitch(HomeFragment instance,
      ViewVisibilitySwitch visibilitySwitch) {
    instance.visibilitySwitch = visibilitySwitch;
  }

  @InjectedFieldSignature("com.velmebex.common.HomeFragment.schemeService")
  public static void injectSchemeService(HomeFragment instance, SchemeService schemeService) {
    instance.schemeService = schemeService;
  }

  /**
   * The field is named materialActionApi but is assigned a MaterialNavigator, matching
   * materialActionApiProvider's type.
   */
  @InjectedFieldSignature("com.velmebex.common.HomeFragment.materialActionApi")
  public static void injectMaterialActionApi(HomeFragment instance,
      MaterialNavigator materialActionApi) {
    instance.materialActionApi = materialActionApi;
  }
}
