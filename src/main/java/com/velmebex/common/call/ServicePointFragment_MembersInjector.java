/*
 * Dagger members injector for ServicePointFragment. It holds a UserCacheService provider, and
 * injectMembers takes one instance from it and assigns it to the fragment's userCacheService
 * field. The static create and injectUserCacheService methods let generated code build the
 * injector or set the field without one.
 */
package com.velmebex.common.call;

import com.velmebex.express.user.api.UserCacheService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ServicePointFragment_MembersInjector implements MembersInjector<ServicePointFragment> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  public ServicePointFragment_MembersInjector(
      Provider<UserCacheService> userCacheServiceProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
  }

  public static MembersInjector<ServicePointFragment> create(
      Provider<UserCacheService> userCacheServiceProvider) {
    return new ServicePointFragment_MembersInjector(userCacheServiceProvider);
  }

  @Override
  public void injectMembers(ServicePointFragment instance) {
    // get() runs on every injection, so whether fragments share one cache instance depends on the
    // provider's binding scope.
    injectUserCacheService(instance, userCacheServiceProvider.get());
  }

  @InjectedFieldSignature("com.velmebex.common.call.ServicePointFragment.userCacheService")
  public static void injectUserCacheService(ServicePointFragment instance,
      UserCacheService userCacheService) {
    instance.userCacheService = userCacheService;
  }
}
