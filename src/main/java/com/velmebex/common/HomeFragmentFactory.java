/*
 * Builds a fully injected HomeFragment on each get(). newInstance creates the fragment through its
 * no-argument constructor, then one value from each of the five stored providers is written into a
 * field through the static setters of HomeFragmentMembersInjector. The providers are kept from
 * construction and asked again on every get(), and each call constructs a new fragment. create and
 * the constructor take the providers in the same order, and each position feeds one specific
 * field.
 */
package com.velmebex.common;

import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.parcel.query.api.ParcelQueryApi;
import com.velmebex.express.scheme.api.SchemeService;
import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import express.navigation.MaterialNavigator;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeFragmentFactory implements Factory<HomeFragment> {
  private final Provider<ParcelQueryApi> parcelQueryApiProvider;

  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  private final Provider<SchemeService> schemeServiceProvider;

  /**
   * Supplies a MaterialNavigator, which get() writes into the fragment's materialActionApi field.
   */
  private final Provider<MaterialNavigator> materialActionApiProvider;

  public HomeFragmentFactory(Provider<ParcelQueryApi> parcelQueryApiProvider,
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

  @Override
  public HomeFragment get() {
    // newInstance on its own returns a fragment whose injected fields are still unset; only get()
    // goes on to fill them.
    HomeFragment instance = newInstance();
    // The five writes follow the same order as HomeFragmentMembersInjector.injectMembers; if one
    // get() throws, the fields set before it stay set and the fragment is never returned.
    HomeFragmentMembersInjector.injectMParcelQueryApi(instance, parcelQueryApiProvider.get());
    HomeFragmentMembersInjector.injectUserCacheService(instance, userCacheServiceProvider.get());
    HomeFragmentMembersInjector.injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
    HomeFragmentMembersInjector.injectSchemeService(instance, schemeServiceProvider.get());
    HomeFragmentMembersInjector.injectMaterialActionApi(instance, materialActionApiProvider.get());
    return instance;
  }

  public static HomeFragmentFactory create(Provider<ParcelQueryApi> parcelQueryApiProvider,
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<SchemeService> schemeServiceProvider,
      Provider<MaterialNavigator> materialActionApiProvider) {
    return new HomeFragmentFactory(parcelQueryApiProvider, userCacheServiceProvider, visibilitySwitchProvider, schemeServiceProvider, materialActionApiProvider);
  }

  public static HomeFragment newInstance() {
    return new HomeFragment();
  }
}
