/*
 * Fills the userCacheService field of a MyParcelListFragment. injectMembers pulls one
 * UserCacheService from the provider and hands it to the static setter, which can also be called
 * directly with an instance already at hand.
 */
package com.velmebex.common.record;

import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MyParcelListFragmentMembersInjector implements MembersInjector<MyParcelListFragment> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  public MyParcelListFragmentMembersInjector(Provider<UserCacheService> userCacheServiceProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
  }

  public static MembersInjector<MyParcelListFragment> create(
      Provider<UserCacheService> userCacheServiceProvider) {
    return new MyParcelListFragmentMembersInjector(userCacheServiceProvider);
  }

  @Override
  public void injectMembers(MyParcelListFragment instance) {
    // A new provider lookup happens on each call, so whether instances are shared depends on how
    // the provider is scoped.
    injectUserCacheService(instance, userCacheServiceProvider.get());
  }

  @InjectedFieldSignature("com.velmebex.common.record.MyParcelListFragment.userCacheService")
  public static void injectUserCacheService(MyParcelListFragment instance,
      UserCacheService userCacheService) {
    instance.userCacheService = userCacheService;
  }
}
