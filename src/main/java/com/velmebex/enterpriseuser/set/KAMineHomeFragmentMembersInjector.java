/*
 * Fills the userCacheService field of an existing KAMineHomeFragment from a provider. The static
 * injectUserCacheService does the actual write and is also called by KAMineHomeFragmentFactory, so
 * construction and later injection both set the field the same way.
 */
package com.velmebex.enterpriseuser.set;

import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class KAMineHomeFragmentMembersInjector implements MembersInjector<KAMineHomeFragment> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  public KAMineHomeFragmentMembersInjector(Provider<UserCacheService> userCacheServiceProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
  }

  public static MembersInjector<KAMineHomeFragment> create(
      Provider<UserCacheService> userCacheServiceProvider) {
    return new KAMineHomeFragmentMembersInjector(userCacheServiceProvider);
  }

  @Override
  public void injectMembers(KAMineHomeFragment instance) {
    // Reads the provider anew on every injection call.
    injectUserCacheService(instance, userCacheServiceProvider.get());
  }

  @InjectedFieldSignature("com.velmebex.enterpriseuser.set.KAMineHomeFragment.userCacheService")
  public static void injectUserCacheService(KAMineHomeFragment instance,
      UserCacheService userCacheService) {
    // Plain field assignment: it overwrites any earlier value and stores null as given, and it
    // needs the field to be visible from this package.
    instance.userCacheService = userCacheService;
  }
}
