/*
 * Builds DeliveryNavFragment instances with their injected fields already set. get() creates a
 * bare fragment through newInstance(), then asks each of the three stored providers for a value.
 * It writes those values through DeliveryIndexFragmentMembersInjector's static setters in a fixed
 * order: user cache service, visibility switch, navigator. Every get() call yields a new fragment,
 * and each provider is read once per call.
 */
package com.velmebex.enterpriseuser.main;

import express.navigation.MaterialNavigator;

import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.main.DeliveryIndexFragmentMembersInjector;
import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BDeliveryIndexFragmentFactory implements Factory<DeliveryNavFragment> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  private final Provider<MaterialNavigator> materialActionApiProvider;

  public BDeliveryIndexFragmentFactory(Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<MaterialNavigator> materialActionApiProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.visibilitySwitchProvider = visibilitySwitchProvider;
    this.materialActionApiProvider = materialActionApiProvider;
  }

  public static BDeliveryIndexFragmentFactory create(
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<MaterialNavigator> materialActionApiProvider) {
    return new BDeliveryIndexFragmentFactory(userCacheServiceProvider, visibilitySwitchProvider, materialActionApiProvider);
  }

  @Override
  public DeliveryNavFragment get() {
    // The fragment from newInstance() carries no injected values yet. Code that needs them must go
    // through get() or a members injector instead.
    DeliveryNavFragment instance = newInstance();
    // If any provider's get() throws, the exception leaves get() and the partly filled fragment is
    // dropped.
    DeliveryIndexFragmentMembersInjector.injectUserCacheService(instance, userCacheServiceProvider.get());
    DeliveryIndexFragmentMembersInjector.injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
    DeliveryIndexFragmentMembersInjector.injectMaterialActionApi(instance, materialActionApiProvider.get());
    return instance;
  }

  /**
   * Plain construction with no injection, kept separate so a fragment can be created without
   * touching any provider.
   */
  public static DeliveryNavFragment newInstance() {
    return new DeliveryNavFragment();
  }
}
