/*
 * Fills the three injected fields of an already constructed PersonalFragment2, reusing the static
 * setters of DeliveryIndexFragmentMembersInjector. It does the same work as
 * CDeliveryIndexFragmentFactory.get() without the construction step, so the provider list and
 * setter calls must be kept in step with that factory.
 */
package com.velmebex.express.main;

import express.navigation.MaterialNavigator;

import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@QualifierMetadata
@DaggerGenerated
public final class CDeliveryIndexFragmentMembersInjector implements MembersInjector<PersonalFragment2> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  private final Provider<MaterialNavigator> materialActionApiProvider;

  public CDeliveryIndexFragmentMembersInjector(Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<MaterialNavigator> materialActionApiProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.visibilitySwitchProvider = visibilitySwitchProvider;
    this.materialActionApiProvider = materialActionApiProvider;
  }

  /**
   * Returns the interface type, so callers depend only on MembersInjector; each call builds a new
   * injector around the given providers.
   */
  public static MembersInjector<PersonalFragment2> create(
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<MaterialNavigator> materialActionApiProvider) {
    return new CDeliveryIndexFragmentMembersInjector(userCacheServiceProvider, visibilitySwitchProvider, materialActionApiProvider);
  }

  @Override
  public void injectMembers(PersonalFragment2 instance) {
    // Each provider is asked once per injectMembers call, so injecting the same fragment twice
    // overwrites the fields with whatever the providers return the second time.
    DeliveryIndexFragmentMembersInjector.injectUserCacheService(instance, userCacheServiceProvider.get());
    DeliveryIndexFragmentMembersInjector.injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
    DeliveryIndexFragmentMembersInjector.injectMaterialActionApi(instance, materialActionApiProvider.get());
  }
}
