/*
 * Assigns three services directly to DeliveryIndexFragment's fields from another class, so those
 * fields must not be private. The static setters are the one place these assignments happen:
 * injectMembers uses them here, and DeliveryIndexFragmentFactory, CDeliveryIndexFragmentFactory
 * and CDeliveryIndexFragmentMembersInjector call them as well, so changing a setter signature
 * affects all four classes. Renaming any of these fields, or changing its type, means updating
 * both its setter and its @InjectedFieldSignature string.
 */
package com.velmebex.express.main;

import express.navigation.MaterialNavigator;

import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@QualifierMetadata
@DaggerGenerated
public final class DeliveryIndexFragmentMembersInjector implements MembersInjector<DeliveryIndexFragment> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  private final Provider<MaterialNavigator> materialActionApiProvider;

  public DeliveryIndexFragmentMembersInjector(Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<MaterialNavigator> materialActionApiProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.visibilitySwitchProvider = visibilitySwitchProvider;
    this.materialActionApiProvider = materialActionApiProvider;
  }

  public static MembersInjector<DeliveryIndexFragment> create(
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<MaterialNavigator> materialActionApiProvider) {
    return new DeliveryIndexFragmentMembersInjector(userCacheServiceProvider, visibilitySwitchProvider, materialActionApiProvider);
  }

  @Override
  public void injectMembers(DeliveryIndexFragment instance) {
    // Each provider is asked once per call; if one throws, the fields set before it stay set.
    injectUserCacheService(instance, userCacheServiceProvider.get());
    injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
    injectMaterialActionApi(instance, materialActionApiProvider.get());
  }

  /**
   * The annotation string names the field this setter writes, as the fully qualified class name
   * plus the field name, and must name the same field as the assignment below.
   */
  @InjectedFieldSignature("com.velmebex.express.main.DeliveryIndexFragment.userCacheService")
  public static void injectUserCacheService(DeliveryIndexFragment instance,
      UserCacheService userCacheService) {
    // Plain assignment with no null check, so a null from the provider is stored as it is.
    instance.userCacheService = userCacheService;
  }

  @InjectedFieldSignature("com.velmebex.express.main.DeliveryIndexFragment.visibilitySwitch")
  public static void injectVisibilitySwitch(DeliveryIndexFragment instance,
      ViewVisibilitySwitch visibilitySwitch) {
    instance.visibilitySwitch = visibilitySwitch;
  }

  @InjectedFieldSignature("com.velmebex.express.main.DeliveryIndexFragment.materialActionApi")
  public static void injectMaterialActionApi(DeliveryIndexFragment instance,
      MaterialNavigator materialActionApi) {
    instance.materialActionApi = materialActionApi;
  }
}
