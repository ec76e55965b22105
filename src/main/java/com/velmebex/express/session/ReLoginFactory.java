/*
 * Builds ReLogin objects for Dagger in two steps: the no-argument constructor runs, then three
 * values are pulled from their providers and written in through ReLoginMembersInjector's static
 * setters. Each get produces a new ReLogin and calls each provider once, in the order Flp foreign
 * API, Fcp foreign API, Fcp cache API. The constructor and create only store providers; nothing is
 * resolved until get.
 */
package com.velmebex.express.session;

import com.velmebex.creditpay.api.FcpCacheApi;
import com.velmebex.creditpay.api.FcpForeignApi;
import com.velmebex.express.flp.api.FlpForeignApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReLoginFactory implements Factory<ReLogin> {
  private final Provider<FlpForeignApi> flpForeignApiProvider;

  private final Provider<FcpForeignApi> fcpForeignApiProvider;

  private final Provider<FcpCacheApi> fcpCacheApiProvider;

  public ReLoginFactory(Provider<FlpForeignApi> flpForeignApiProvider,
      Provider<FcpForeignApi> fcpForeignApiProvider,
      Provider<FcpCacheApi> fcpCacheApiProvider) {
    this.flpForeignApiProvider = flpForeignApiProvider;
    this.fcpForeignApiProvider = fcpForeignApiProvider;
    this.fcpCacheApiProvider = fcpCacheApiProvider;
  }

  @Override
  public ReLogin get() {
    // Fields are set after construction, so the ReLogin constructor sees all three still null;
    // only the returned object is fully populated.
    ReLogin instance = newInstance();
    ReLoginMembersInjector.injectFlpForeignApi(instance, flpForeignApiProvider.get());
    ReLoginMembersInjector.injectFcpForeignApi(instance, fcpForeignApiProvider.get());
    ReLoginMembersInjector.injectFcpCacheApi(instance, fcpCacheApiProvider.get());
    return instance;
  }

  public static ReLoginFactory create(Provider<FlpForeignApi> flpForeignApiProvider,
      Provider<FcpForeignApi> fcpForeignApiProvider,
      Provider<FcpCacheApi> fcpCacheApiProvider) {
    return new ReLoginFactory(flpForeignApiProvider, fcpForeignApiProvider, fcpCacheApiProvider);
  }

  /**
   * Plain construction with no injection; an object from here keeps all three fields unset until
   * injectMembers or the static setters are applied.
   */
  public static ReLogin newInstance() {
    return new ReLogin();
  }
}
