/*
 * Fills the UserCacheService and FcpForeignApi fields of an already constructed IDBarcodeFragment
 * by assigning them directly, so both fields must be reachable from this package.
 */
package com.velmebex.express.main;

import com.velmebex.creditpay.api.FcpForeignApi;
import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@QualifierMetadata
@DaggerGenerated
public final class IDBarcodeFragmentMembersInjector implements MembersInjector<IDBarcodeFragment> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<FcpForeignApi> fcpForeignApiProvider;

  /**
   * The providers are only stored here; no service is fetched until injectMembers runs.
   */
  public IDBarcodeFragmentMembersInjector(Provider<UserCacheService> userCacheServiceProvider,
      Provider<FcpForeignApi> fcpForeignApiProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.fcpForeignApiProvider = fcpForeignApiProvider;
  }

  public static MembersInjector<IDBarcodeFragment> create(
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<FcpForeignApi> fcpForeignApiProvider) {
    return new IDBarcodeFragmentMembersInjector(userCacheServiceProvider, fcpForeignApiProvider);
  }

  @Override
  public void injectMembers(IDBarcodeFragment instance) {
    // Sets the user cache first, then the FcpForeignApi; each provider is asked once per call, and
    // an exception from the second leaves the first field already set.
    injectUserCacheService(instance, userCacheServiceProvider.get());
    injectFcpForeignApi(instance, fcpForeignApiProvider.get());
  }

  @InjectedFieldSignature("com.velmebex.express.main.IDBarcodeFragment.userCacheService")
  public static void injectUserCacheService(IDBarcodeFragment instance,
      UserCacheService userCacheService) {
    instance.userCacheService = userCacheService;
  }

  /**
   * The annotation names the field written below and must be kept matching it if the field is
   * renamed.
   */
  @InjectedFieldSignature("com.velmebex.express.main.IDBarcodeFragment.fcpForeignApi")
  public static void injectFcpForeignApi(IDBarcodeFragment instance, FcpForeignApi fcpForeignApi) {
    instance.fcpForeignApi = fcpForeignApi;
  }
}
