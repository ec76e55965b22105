/*
 * Builds a new UserCacheImpl from a KAUserDataService and a UserDataService, fetching both from
 * their providers on each get. create only stores the providers and does not call them.
 * newInstance is the direct path when both services already exist.
 */
package com.velmebex.express.user.impl;

import com.velmebex.express.user.common.UserDataService;
import com.velmebex.express.user.ka.KAUserDataService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserCacheImpl_Factory implements Factory<UserCacheImpl> {
  private final Provider<KAUserDataService> kaUserDataServiceProvider;

  private final Provider<UserDataService> userDataServiceProvider;

  public UserCacheImpl_Factory(Provider<KAUserDataService> kaUserDataServiceProvider,
      Provider<UserDataService> userDataServiceProvider) {
    this.kaUserDataServiceProvider = kaUserDataServiceProvider;
    this.userDataServiceProvider = userDataServiceProvider;
  }

  @Override
  public UserCacheImpl get() {
    // Java evaluates arguments left to right, so the KA service provider is called first and any
    // work done to build it happens before the user data service is built.
    return newInstance(kaUserDataServiceProvider.get(), userDataServiceProvider.get());
  }

  public static UserCacheImpl_Factory create(
      Provider<KAUserDataService> kaUserDataServiceProvider,
      Provider<UserDataService> userDataServiceProvider) {
    return new UserCacheImpl_Factory(kaUserDataServiceProvider, userDataServiceProvider);
  }

  public static UserCacheImpl newInstance(KAUserDataService kaUserDataService,
      UserDataService userDataService) {
    return new UserCacheImpl(kaUserDataService, userDataService);
  }
}
