/*
 * Creates MineHomeFragment instances and sets their user cache field through the static setter of
 * MineHomeFragmentMembersInjector, asking the provider once per get() call.
 */
package com.velmebex.express.main;

import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MineHomeFragmentFactory implements Factory<MineHomeFragment> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  public MineHomeFragmentFactory(Provider<UserCacheService> userCacheServiceProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
  }

  @Override
  public MineHomeFragment get() {
    // The fragment is constructed before the field is set, so its constructor runs without the
    // user cache from this factory.
    MineHomeFragment instance = newInstance();
    MineHomeFragmentMembersInjector.injectUserCacheService(instance, userCacheServiceProvider.get());
    return instance;
  }

  public static MineHomeFragmentFactory create(
      Provider<UserCacheService> userCacheServiceProvider) {
    return new MineHomeFragmentFactory(userCacheServiceProvider);
  }

  /**
   * Returns a bare fragment whose field is not set by this class.
   */
  public static MineHomeFragment newInstance() {
    return new MineHomeFragment();
  }
}
