/*
 * Injects the five services into a MainFragment that already exists, delegating every assignment
 * to the static setters in com.velmebex.common.HomeFragmentMembersInjector. It performs the same
 * setter calls, in the same order, as CHomeFragmentFactory.get(), so adding or removing a
 * dependency means changing both classes and both constructors. The providers are stored at
 * construction and queried only when injectMembers runs.
 */
package com.velmebex.express.main;

import express.navigation.MaterialNavigator;

import com.velmebex.common.HomeFragmentMembersInjector;
import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.parcel.query.api.ParcelQueryApi;
import com.velmebex.express.scheme.api.SchemeService;
import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@QualifierMetadata
@DaggerGenerated
public final class CHomeFragmentMembersInjector implements MembersInjector<MainFragment> {
  /**
   * There is one provider per injected field, and each has a distinct type, so passing the
   * arguments to create() in the wrong order fails to compile.
   */
  private final Provider<ParcelQueryApi> parcelQueryApiProvider;

  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  private final Provider<SchemeService> schemeApiProvider;

  private final Provider<MaterialNavigator> materialActionApiProvider;

  public CHomeFragmentMembersInjector(Provider<ParcelQueryApi> parcelQueryApiProvider,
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
   * Returns a fresh injector on each call; nothing is cached here.
   */
  public static MembersInjector<MainFragment> create(
      Provider<ParcelQueryApi> parcelQueryApiProvider,
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<SchemeService> schemeApiProvider,
      Provider<MaterialNavigator> materialActionApiProvider) {
    return new CHomeFragmentMembersInjector(parcelQueryApiProvider, userCacheServiceProvider, visibilitySwitchProvider, schemeApiProvider, materialActionApiProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    // Each provider is asked once per call; an exception from any provider stops the sequence,
    // leaving the earlier fields set and the later ones untouched.
    HomeFragmentMembersInjector.injectMParcelQueryApi(instance, parcelQueryApiProvider.get());
    HomeFragmentMembersInjector.injectUserCacheService(instance, userCacheServiceProvider.get());
    HomeFragmentMembersInjector.injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
    HomeFragmentMembersInjector.injectSchemeService(instance, schemeApiProvider.get());
    HomeFragmentMembersInjector.injectMaterialActionApi(instance, materialActionApiProvider.get());
  }
}
