/*
 * Fills the three injectable fields of an already constructed ReLogin. injectMembers pulls one
 * value from each stored provider and hands it to a static setter. ReLoginFactory calls the same
 * setters after its own construction, so both routes write the fields identically. The setters
 * assign the fields directly, which requires those ReLogin fields to be reachable from this
 * package.
 */
package com.velmebex.express.session;

import com.velmebex.creditpay.api.FcpCacheApi;
import com.velmebex.creditpay.api.FcpForeignApi;
import com.velmebex.express.flp.api.FlpForeignApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@QualifierMetadata
@DaggerGenerated
public final class ReLoginMembersInjector implements MembersInjector<ReLogin> {
  private final Provider<FlpForeignApi> flpForeignApiProvider;

  private final Provider<FcpForeignApi> fcpForeignApiProvider;

  private final Provider<FcpCacheApi> fcpCacheApiProvider;

  public ReLoginMembersInjector(Provider<FlpForeignApi> flpForeignApiProvider,
      Provider<FcpForeignApi> fcpForeignApiProvider,
      Provider<FcpCacheApi> fcpCacheApiProvider) {
    this.flpForeignApiProvider = flpForeignApiProvider;
    this.fcpForeignApiProvider = fcpForeignApiProvider;
    this.fcpCacheApiProvider = fcpCacheApiProvider;
  }

  /**
   * Returns the MembersInjector interface, so callers depend only on injectMembers, not on this
   * class.
   */
  public static MembersInjector<ReLogin> create(
      Provider<FlpForeignApi> flpForeignApiProvider,
      Provider<FcpForeignApi> fcpForeignApiProvider,
      Provider<FcpCacheApi> fcpCacheApiProvider) {
    return new ReLoginMembersInjector(flpForeignApiProvider, fcpForeignApiProvider, fcpCacheApiProvider);
  }

  @Override
  public void injectMembers(ReLogin instance) {
    // Providers are asked in this order on every call; running injectMembers twice replaces all
    // three fields with new provider results.
    injectFlpForeignApi(instance, flpForeignApiProvider.get());
    injectFcpForeignApi(instance, fcpForeignApiProvider.get());
    injectFcpCacheApi(instance, fcpCacheApiProvider.get());
  }

  /**
   * The annotation names the target field. The setter stores its argument as given, null included,
   * with no check.
   */
  @InjectedFieldSignature("com.velmebex.express.session.ReLogin.flpForeignApi")
  public static void injectFlpForeignApi(ReLogin instance, FlpForeignApi flpForeignApi) {
    instance.flpForeignApi = flpForeignApi;
  }

  @InjectedFieldSignature("com.velmebex.express.session.ReLogin.fcpForeignApi")
  public static void injectFcpForeignApi(ReLogin instance, FcpForeignApi fcpForeignApi) {
    instance.fcpForeignApi = fcpForeignApi;
  }

  @InjectedFieldSignature("com.velmebex.express.session.ReLogin.fcpCacheApi")
  public static void injectFcpCacheApi(ReLogin instance, FcpCacheApi fcpCacheApi) {
    instance.fcpCacheApi = fcpCacheApi;
  }
}
