/*
 * Fills the userCacheService field of an AddressSupplierFragment from a provider. create and the
 * constructor store the provider, and injectMembers asks it for a value on each run. The static
 * injectUserCacheService performs the assignment and can also be called on its own.
 */
package com.velmebex.express.address;

import com.velmebex.express.user.api.UserCacheService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AddressSupplierFragment_MembersInjector implements MembersInjector<AddressSupplierFragment> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  public AddressSupplierFragment_MembersInjector(
      Provider<UserCacheService> userCacheServiceProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
  }

  public static MembersInjector<AddressSupplierFragment> create(
      Provider<UserCacheService> userCacheServiceProvider) {
    return new AddressSupplierFragment_MembersInjector(userCacheServiceProvider);
  }

  @Override
  public void injectMembers(AddressSupplierFragment instance) {
    // Provider.get runs once per injection, so whether fragments share one service depends on how
    // the provider is bound.
    injectUserCacheService(instance, userCacheServiceProvider.get());
  }

  @InjectedFieldSignature("com.velmebex.express.address.AddressSupplierFragment.userCacheService")
  public static void injectUserCacheService(AddressSupplierFragment instance,
      UserCacheService userCacheService) {
    instance.userCacheService = userCacheService;
  }
}
