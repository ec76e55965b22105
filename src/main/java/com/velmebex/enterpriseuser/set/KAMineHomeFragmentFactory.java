/*
 * Hands out KAMineHomeFragment objects for Dagger: get() constructs one with the no-argument
 * constructor, then fills its userCacheService field through KAMineHomeFragmentMembersInjector,
 * using whatever value the provider yields at that moment.
 */
package com.velmebex.enterpriseuser.set;

import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class KAMineHomeFragmentFactory implements Factory<KAMineHomeFragment> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  public KAMineHomeFragmentFactory(Provider<UserCacheService> userCacheServiceProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
  }

  public static KAMineHomeFragmentFactory create(
      Provider<UserCacheService> userCacheServiceProvider) {
    return new KAMineHomeFragmentFactory(userCacheServiceProvider);
  }

  /**
   * Builds the bare fragment without injection; a caller using it directly must set
   * userCacheService itself.
   */
  public static KAMineHomeFragment newInstance() {
    return new KAMineHomeFragment();
  }

  @Override
  public KAMineHomeFragment get() {
    KAMineHomeFragment instance = newInstance();
    // The provider is queried on each get(), so whether fragments share one service depends on how
    // that binding is scoped.
    KAMineHomeFragmentMembersInjector.injectUserCacheService(instance, userCacheServiceProvider.get());
    return instance;
  }
}
