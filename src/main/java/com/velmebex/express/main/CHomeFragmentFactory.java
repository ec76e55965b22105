/*
 * Creates MainFragment instances with five services set, taking each service from its own provider
 * at the moment get() is called, so the providers decide whether instances are shared or fresh.
 * The static create and newInstance helpers let other Dagger code build the factory, or a bare
 * fragment, without going through get().
 */
package com.velmebex.express.main;

import express.navigation.MaterialNavigator;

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

/**
 * Builds MainFragment and fills five fields through the setters in
 * com.velmebex.common.HomeFragmentMembersInjector, so MainFragment must fit those setters'
 * parameter type. Keep this list in step with CHomeFragmentMembersInjector, which sets the same
 * fields.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CHomeFragmentFactory implements Factory<MainFragment> {
  /**
   * The providers are held rather than resolved at construction, so no service is obtained until a
   * fragment is actually requested.
   */
  private final Provider<ParcelQueryApi> parcelQueryApiProvider;

  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  private final Provider<SchemeService> schemeApiProvider;

  private final Provider<MaterialNavigator> materialActionApiProvider;

  public CHomeFragmentFactory(Provider<ParcelQueryApi> parcelQueryApiProvider,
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

  @Override
  public MainFragment get() {
    // The fragment is built first and filled afterwards, so its constructor runs with none of the
    // five fields assigned by this class.
    MainFragment instance = newInstance();
    // Each call to get() asks all five providers once, in this fixed order; if a provider throws,
    // the exception escapes get() and no fragment is returned.
    HomeFragmentMembersInjector.injectMParcelQueryApi(instance, parcelQueryApiProvider.get());
    HomeFragmentMembersInjector.injectUserCacheService(instance, userCacheServiceProvider.get());
    HomeFragmentMembersInjector.injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
    HomeFragmentMembersInjector.injectSchemeService(instance, schemeApiProvider.get());
    HomeFragmentMembersInjector.injectMaterialActionApi(instance, materialActionApiProvider.get());
    return instance;
  }

  public static CHomeFragmentFactory create(Provider<ParcelQueryApi> parcelQueryApiProvider,
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<SchemeService> schemeApiProvider,
      Provider<MaterialNavigator> materialActionApiProvider) {
    return new CHomeFragmentFactory(parcelQueryApiProvider, userCacheServiceProvider, visibilitySwitchProvider, schemeApiProvider, materialActionApiProvider);
  }

  /**
   * Bare constructor call; a fragment from here has none of the five services until the setter
   * calls in CHomeFragmentMembersInjector or the equivalent run on it.
   */
  public static MainFragment newInstance() {
    return new MainFragment();
  }
}
