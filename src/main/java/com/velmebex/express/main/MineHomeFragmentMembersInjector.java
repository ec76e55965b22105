/*
 * Sets the UserCacheService field of a MineHomeFragment that already exists. The static setter is
 * shared with MineHomeFragmentFactory, which calls it after construction.
 */
package com.velmebex.express.main;

import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@QualifierMetadata
@DaggerGenerated
public final class MineHomeFragmentMembersInjector implements MembersInjector<MineHomeFragment> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  public MineHomeFragmentMembersInjector(Provider<UserCacheService> userCacheServiceProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
  }

  public static MembersInjector<MineHomeFragment> create(
      Provider<UserCacheService> userCacheServiceProvider) {
    return new MineHomeFragmentMembersInjector(userCacheServiceProvider);
  }

  @Override
  public void injectMembers(MineHomeFragment instance) {
    // The provider is asked on every call, so injecting the same fragment twice replaces the field
    // with the provider's latest result.
    injectUserCacheService(instance, userCacheServiceProvider.get());
  }

  /**
   * Names the field the setter writes; keep it matching the assignment if the field changes.
   */
  @InjectedFieldSignature("com.velmebex.express.main.MineHomeFragment.userCacheService")
  public static void injectUserCacheService(MineHomeFragment instance,
      UserCacheService userCacheService) {
    instance.userCacheService = userCacheService;
  }
}
