/*
 * Builds a PersonalFragment2 and fills its user cache, visibility switch and navigator fields
 * through the static setters of DeliveryIndexFragmentMembersInjector. Those setters take a
 * DeliveryIndexFragment, so PersonalFragment2 must be assignable to that type for this class to
 * compile. The three providers are held from construction and each is asked once per get() call,
 * in the same order as the setters.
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
public final class CDeliveryIndexFragmentFactory implements Factory<PersonalFragment2> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  private final Provider<MaterialNavigator> materialActionApiProvider;

  public CDeliveryIndexFragmentFactory(Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<MaterialNavigator> materialActionApiProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.visibilitySwitchProvider = visibilitySwitchProvider;
    this.materialActionApiProvider = materialActionApiProvider;
  }

  @Override
  public PersonalFragment2 get() {
    // Construction comes before injection, so the fragment's constructor runs before this factory
    // assigns any of the three fields.
    PersonalFragment2 instance = newInstance();
    DeliveryIndexFragmentMembersInjector.injectUserCacheService(instance, userCacheServiceProvider.get());
    DeliveryIndexFragmentMembersInjector.injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
    DeliveryIndexFragmentMembersInjector.injectMaterialActionApi(instance, materialActionApiProvider.get());
    return instance;
  }

  public static CDeliveryIndexFragmentFactory create(
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<MaterialNavigator> materialActionApiProvider) {
    return new CDeliveryIndexFragmentFactory(userCacheServiceProvider, visibilitySwitchProvider, materialActionApiProvider);
  }

  /**
   * Plain constructor call with no injection, so a fragment taken from here has none of the three
   * fields set by this class.
   */
  public static PersonalFragment2 newInstance() {
    return new PersonalFragment2();
  }
}
