/*
 * Creates DeliveryIndexFragment instances and fills their user cache, visibility switch and
 * navigator fields using the static setters of DeliveryIndexFragmentMembersInjector from the same
 * package. CDeliveryIndexFragmentFactory performs the identical sequence for PersonalFragment2, so
 * both factories depend on these three setters.
 */
package com.velmebex.express.main;

import express.navigation.MaterialNavigator;

import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeliveryIndexFragmentFactory implements Factory<DeliveryIndexFragment> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  private final Provider<MaterialNavigator> materialActionApiProvider;

  public DeliveryIndexFragmentFactory(Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<MaterialNavigator> materialActionApiProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.visibilitySwitchProvider = visibilitySwitchProvider;
    this.materialActionApiProvider = materialActionApiProvider;
  }

  @Override
  public DeliveryIndexFragment get() {
    // Construction precedes injection, so the fragment's constructor runs with none of the three
    // fields assigned by this factory.
    DeliveryIndexFragment instance = newInstance();
    // Each get() queries every provider once, in this order; whether two fragments share a service
    // depends on the provider, not on this class.
    DeliveryIndexFragmentMembersInjector.injectUserCacheService(instance, userCacheServiceProvider.get());
    DeliveryIndexFragmentMembersInjector.injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
    DeliveryIndexFragmentMembersInjector.injectMaterialActionApi(instance, materialActionApiProvider.get());
    return instance;
  }

  public static DeliveryIndexFragmentFactory create(
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<MaterialNavigator> materialActionApiProvider) {
    return new DeliveryIndexFragmentFactory(userCacheServiceProvider, visibilitySwitchProvider, materialActionApiProvider);
  }

  /**
   * Returns a fragment with no fields injected; it is static, so other Dagger code can construct
   * the fragment directly.
   */
  public static DeliveryIndexFragment newInstance() {
    return new DeliveryIndexFragment();
  }
}
