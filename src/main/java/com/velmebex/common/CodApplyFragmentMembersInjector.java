/*
 * Fills the two injected fields of a CodApplyFragment, userCacheService and visibilitySwitch, from
 * providers handed in at construction. injectMembers pulls one value from each provider and passes
 * it to a static setter that writes the field directly, with no reflection. The static setters can
 * also be called on their own with a ready value. The fields must be visible from this package,
 * because they are assigned directly.
 */
package com.velmebex.common;

import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class CodApplyFragmentMembersInjector implements MembersInjector<CodApplyFragment> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  public CodApplyFragmentMembersInjector(
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.visibilitySwitchProvider = visibilitySwitchProvider;
  }

  /**
   * Same as calling the constructor, offered as a static method so callers can build the injector
   * without naming the class's constructor.
   */
  public static MembersInjector<CodApplyFragment> create(
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    return new CodApplyFragmentMembersInjector(userCacheServiceProvider, visibilitySwitchProvider);
  }

  @Override
  public void injectMembers(CodApplyFragment instance) {
    // Order matters only on failure: if the first get() throws, neither field is set; if the
    // second throws, userCacheService has already been written.
    injectUserCacheService(instance, userCacheServiceProvider.get());
    injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
  }

  @InjectedFieldSignature("com.velmebex.common.CodApplyFragment.userCacheService")
  public static void injectUserCacheService(CodApplyFragment instance,
      UserCacheService userCacheService) {
    instance.userCacheService = userCacheService;
  }

  @InjectedFieldSignature("com.velmebex.common.CodApplyFragment.visibilitySwitch")
  public static void injectVisibilitySwitch(CodApplyFragment instance,
      ViewVisibilitySwitch visibilitySwitch) {
    instance.visibilitySwitch = visibilitySwitch;
  }
}
