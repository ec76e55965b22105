/*
 * Builds a MainApiImpl for the dependency graph: get() takes a UserCacheService from the stored
 * provider on each call and passes it to newInstance, which calls the constructor directly.
 */
package com.velmebex.express.main.api.impl;

import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainApiImpl_Factory implements Factory<MainApiImpl> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  public MainApiImpl_Factory(Provider<UserCacheService> userCacheServiceProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
  }

  @Override
  public MainApiImpl get() {
    // Each get() builds a new MainApiImpl, because newInstance always calls new; any reuse of
    // instances is up to whoever holds this factory.
    return newInstance(userCacheServiceProvider.get());
  }

  public static MainApiImpl_Factory create(Provider<UserCacheService> userCacheServiceProvider) {
    return new MainApiImpl_Factory(userCacheServiceProvider);
  }

  public static MainApiImpl newInstance(UserCacheService userCacheService) {
    return new MainApiImpl(userCacheService);
  }
}
