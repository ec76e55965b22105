/*
 * Fills the two injected fields of MaterialOrderFragment. injectMembers pulls a UserCacheService
 * and an AddressBookNavigator from their providers and writes each into its field through the
 * matching static helper. The helpers are public and static, so one field can also be set directly
 * from a value without going through a provider.
 */
package com.velmebex.express.ui;

import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import express.navigation.AddressBookNavigator;

@DaggerGenerated
@QualifierMetadata
public final class MaterialOrderFragment_MembersInjector implements dagger.MembersInjector<MaterialOrderFragment> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<AddressBookNavigator> bookApiProvider;

  public MaterialOrderFragment_MembersInjector(
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<AddressBookNavigator> bookApiProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.bookApiProvider = bookApiProvider;
  }

  public static dagger.MembersInjector<MaterialOrderFragment> create(
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<AddressBookNavigator> bookApiProvider) {
    return new MaterialOrderFragment_MembersInjector(userCacheServiceProvider, bookApiProvider);
  }

  @Override
  public void injectMembers(MaterialOrderFragment instance) {
    // The user cache service is set first, then the navigator. Each provider is asked once per
    // injectMembers call, so a non-scoped binding yields a new object for every injected fragment.
    injectUserCacheService(instance, userCacheServiceProvider.get());
    injectBookApi(instance, bookApiProvider.get());
  }

  /**
   * Assigns the field directly from this class, so that field must stay visible in this package.
   * The annotation names the exact field this helper targets.
   */
  @InjectedFieldSignature("com.velmebex.express.ui.MaterialOrderFragment.userCacheService")
  public static void injectUserCacheService(MaterialOrderFragment instance,
      UserCacheService userCacheService) {
    instance.userCacheService = userCacheService;
  }

  @InjectedFieldSignature("com.velmebex.express.ui.MaterialOrderFragment.bookApi")
  public static void injectBookApi(MaterialOrderFragment instance, AddressBookNavigator bookApi) {
    instance.bookApi = bookApi;
  }
}
