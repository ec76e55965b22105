/*
 * Fills the three injected fields of a DeliveryNavFragment that already exists, unlike
 * BDeliveryIndexFragmentFactory, which also creates it. The providers are stored at construction
 * and are not called until injection. injectMembers reads one value from each provider per call
 * and passes it to DeliveryIndexFragmentMembersInjector's setters, in the same order the factory
 * uses, so both paths leave the fragment in the same state.
 */
package com.velmebex.enterpriseuser.main;

import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.main.DeliveryIndexFragmentMembersInjector;
import com.velmebex.express.user.api.UserCacheService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import express.navigation.MaterialNavigator;

@DaggerGenerated
@QualifierMetadata
public final class BDeliveryIndexFragmentMembersInjector implements MembersInjector<DeliveryNavFragment> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  private final Provider<MaterialNavigator> materialActionApiProvider;

  public BDeliveryIndexFragmentMembersInjector(
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<MaterialNavigator> materialActionApiProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.visibilitySwitchProvider = visibilitySwitchProvider;
    this.materialActionApiProvider = materialActionApiProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, so callers depend only on the interface.
   */
  public static MembersInjector<DeliveryNavFragment> create(
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<MaterialNavigator> materialActionApiProvider) {
    return new BDeliveryIndexFragmentMembersInjector(userCacheServiceProvider, visibilitySwitchProvider, materialActionApiProvider);
  }

  @Override
  public void injectMembers(DeliveryNavFragment instance) {
    // Calling injectMembers twice on one fragment overwrites each field with a fresh get() result.
    // A provider that throws leaves the earlier fields set and the later ones untouched.
    DeliveryIndexFragmentMembersInjector.injectUserCacheService(instance, userCacheServiceProvider.get());
    DeliveryIndexFragmentMembersInjector.injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
    DeliveryIndexFragmentMembersInjector.injectMaterialActionApi(instance, materialActionApiProvider.get());
  }
}
