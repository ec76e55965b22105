/*
 * Fills the schemeService, userCacheService and parcelQueryApi fields of a WelcomeActivity from
 * three providers supplied at construction. injectMembers takes one value from each provider in
 * that order and passes it to a static setter that assigns the field directly. The static setters
 * can also be called on their own by code that already holds the values. Whether one object is
 * shared across activities depends on how each provider is scoped, because each injection asks
 * afresh.
 */
package com.beldalio.express.launcher;

import com.velmebex.express.parcel.query.api.ParcelQueryApi;
import com.velmebex.express.scheme.api.SchemeService;
import com.velmebex.express.user.api.UserCacheService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class WelcomeActivityMembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<SchemeService> schemeServiceProvider;

  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<ParcelQueryApi> parcelQueryApiProvider;

  public WelcomeActivityMembersInjector(Provider<SchemeService> schemeServiceProvider,
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<ParcelQueryApi> parcelQueryApiProvider) {
    this.schemeServiceProvider = schemeServiceProvider;
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.parcelQueryApiProvider = parcelQueryApiProvider;
  }

  public static MembersInjector<WelcomeActivity> create(
      Provider<SchemeService> schemeServiceProvider,
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<ParcelQueryApi> parcelQueryApiProvider) {
    return new WelcomeActivityMembersInjector(schemeServiceProvider, userCacheServiceProvider, parcelQueryApiProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    // Providers are only queried here, at injection time, so building the injector never forces
    // any of the three services to be created.
    injectSchemeService(instance, schemeServiceProvider.get());
    injectUserCacheService(instance, userCacheServiceProvider.get());
    injectParcelQueryApi(instance, parcelQueryApiProvider.get());
  }

  @InjectedFieldSignature("com.beldalio.express.launcher.WelcomeActivity.schemeService")
  public static void injectSchemeService(WelcomeActivity instance, SchemeService schemeService) {
    // Direct assignment means the activity's field must be visible within this package, so it
    // cannot be private.
    instance.schemeService = schemeService;
  }

  @InjectedFieldSignature("com.beldalio.express.launcher.WelcomeActivity.userCacheService")
  public static void injectUserCacheService(WelcomeActivity instance,
      UserCacheService userCacheService) {
    instance.userCacheService = userCacheService;
  }

  @InjectedFieldSignature("com.beldalio.express.launcher.WelcomeActivity.parcelQueryApi")
  public static void injectParcelQueryApi(WelcomeActivity instance, ParcelQueryApi parcelQueryApi) {
    instance.parcelQueryApi = parcelQueryApi;
  }
}
