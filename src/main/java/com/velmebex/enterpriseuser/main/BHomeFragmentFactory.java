/*
 * Creates DeliveryHomeFragment instances and fills five fields before handing them out. The five
 * providers are held from construction. Each get() call builds a new fragment through
 * newInstance() and then sets the parcel query API, user cache service, visibility switch, scheme
 * service and navigator, in that order, through HomeFragmentMembersInjector's static setters. Each
 * provider is read exactly once per get() call.
 */
package com.velmebex.enterpriseuser.main;

import com.velmebex.common.HomeFragmentMembersInjector;
import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.parcel.query.api.ParcelQueryApi;
import com.velmebex.express.scheme.api.SchemeService;
import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import express.navigation.MaterialNavigator;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BHomeFragmentFactory implements Factory<DeliveryHomeFragment> {
  private final Provider<ParcelQueryApi> parcelQueryApiProvider;

  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  private final Provider<SchemeService> schemeApiProvider;

  private final Provider<MaterialNavigator> materialActionApiProvider;

  /**
   * Only stores the providers. Nothing is resolved until get() runs, so building the factory never
   * creates a dependency.
   */
  public BHomeFragmentFactory(Provider<ParcelQueryApi> parcelQueryApiProvider,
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
   * Static counterpart of the constructor that returns the concrete factory type with the
   * providers in the same order.
   */
  public static BHomeFragmentFactory create(Provider<ParcelQueryApi> parcelQueryApiProvider,
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<SchemeService> schemeApiProvider,
      Provider<MaterialNavigator> materialActionApiProvider) {
    return new BHomeFragmentFactory(parcelQueryApiProvider, userCacheServiceProvider, visibilitySwitchProvider, schemeApiProvider, materialActionApiProvider);
  }

  @Override
  public DeliveryHomeFragment get() {
    // Nothing here caches the fragment, so two get() calls return two distinct objects.
    DeliveryHomeFragment instance = newInstance();
    // The setters run in declaration order. If any provider's get() throws, the exception
    // propagates and the half-filled fragment is never returned.
    HomeFragmentMembersInjector.injectMParcelQueryApi(instance, parcelQueryApiProvider.get());
    HomeFragmentMembersInjector.injectUserCacheService(instance, userCacheServiceProvider.get());
    HomeFragmentMembersInjector.injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
    HomeFragmentMembersInjector.injectSchemeService(instance, schemeApiProvider.get());
    HomeFragmentMembersInjector.injectMaterialActionApi(instance, materialActionApiProvider.get());
    return instance;
  }

  /**
   * Bare construction with no fields injected. get() and BHomeFragmentMembersInjector are the two
   * paths that fill them.
   */
  public static DeliveryHomeFragment newInstance() {
    return new DeliveryHomeFragment();
  }
}
