/*
 * Fills the injected fields of BLoginFragment from five providers. The constructor or create()
 * captures the providers. Each injectMembers() call takes one value from every provider in a fixed
 * order and writes it through a static per-field setter, which can also be called alone to set a
 * single field.
 */
package com.velmebex.express.login;

import com.velmebex.creditpay.api.FcpCacheApi;
import com.velmebex.creditpay.api.FcpForeignApi;
import com.velmebex.express.main.api.IMainApi;
import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@QualifierMetadata
@DaggerGenerated
public final class BLoginFragment_MembersInjector implements MembersInjector<BLoginFragment> {
  /**
   * Providers are held rather than values, so each injectMembers() call asks them again.
   */
  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<IMainApi> mainApiProvider;

  private final Provider<FcpForeignApi> fcpForeignApiProvider;

  private final Provider<FcpCacheApi> fcpCacheApiProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  public BLoginFragment_MembersInjector(Provider<UserCacheService> userCacheServiceProvider,
      Provider<IMainApi> mainApiProvider, Provider<FcpForeignApi> fcpForeignApiProvider,
      Provider<FcpCacheApi> fcpCacheApiProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.mainApiProvider = mainApiProvider;
    this.fcpForeignApiProvider = fcpForeignApiProvider;
    this.fcpCacheApiProvider = fcpCacheApiProvider;
    this.visibilitySwitchProvider = visibilitySwitchProvider;
  }

  /**
   * Static factory with the same result as calling the constructor with these providers in the
   * same positions.
   */
  public static MembersInjector<BLoginFragment> create(
      Provider<UserCacheService> userCacheServiceProvider, Provider<IMainApi> mainApiProvider,
      Provider<FcpForeignApi> fcpForeignApiProvider, Provider<FcpCacheApi> fcpCacheApiProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    return new BLoginFragment_MembersInjector(userCacheServiceProvider, mainApiProvider, fcpForeignApiProvider, fcpCacheApiProvider, visibilitySwitchProvider);
  }

  @Override
  public void injectMembers(BLoginFragment instance) {
    // Order of get() calls: user cache, main API, FcpForeignApi, FcpCacheApi, visibility switch.
    // If one throws, the fields before it are already set and the rest keep their old values.
    injectUserCacheService(instance, userCacheServiceProvider.get());
    injectMainApi(instance, mainApiProvider.get());
    injectFcpForeignApi(instance, fcpForeignApiProvider.get());
    injectFcpCacheApi(instance, fcpCacheApiProvider.get());
    injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
  }

  /**
   * Writes the field directly, so BLoginFragment.fcpCacheApi must be visible from this package.
   * The annotation names that field.
   */
  @InjectedFieldSignature("com.velmebex.express.login.BLoginFragment.fcpCacheApi")
  public static void injectFcpCacheApi(BLoginFragment instance, FcpCacheApi fcpCacheApi) {
    instance.fcpCacheApi = fcpCacheApi;
  }

  @InjectedFieldSignature("com.velmebex.express.login.BLoginFragment.fcpForeignApi")
  public static void injectFcpForeignApi(BLoginFragment instance, FcpForeignApi fcpForeignApi) {
    instance.fcpForeignApi = fcpForeignApi;
  }

  @InjectedFieldSignature("com.velmebex.express.login.BLoginFragment.mainApi")
  public static void injectMainApi(BLoginFragment instance, IMainApi mainApi) {
    instance.mainApi = mainApi;
  }

  @InjectedFieldSignature("com.velmebex.express.login.BLoginFragment.userCacheService")
  public static void injectUserCacheService(BLoginFragment instance,
      UserCacheService userCacheService) {
    // Plain assignment with no null check: whatever the provider returned lands in the field as
    // is.
    instance.userCacheService = userCacheService;
  }

  @InjectedFieldSignature("com.velmebex.express.login.BLoginFragment.visibilitySwitch")
  public static void injectVisibilitySwitch(BLoginFragment instance,
      ViewVisibilitySwitch visibilitySwitch) {
    // Assigned last by injectMembers(), after every other field of the fragment.
    instance.visibilitySwitch = visibilitySwitch;
  }
}
