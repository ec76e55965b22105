/*
 * Fills the seven injected fields of UserLoginFragment from matching providers. The constructor
 * and create() capture the providers. injectMembers() pulls one value from each in a fixed order
 * and hands it to a static setter that writes exactly one field. The static setters can also be
 * used alone to set one field without touching the others.
 */
package com.velmebex.express.login;

import com.velmebex.creditpay.api.FcpCacheApi;
import com.velmebex.creditpay.api.FcpForeignApi;
import com.velmebex.express.flp.api.FlpForeignApi;
import com.velmebex.express.flp.api.WalletCacheApi;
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
public final class UserLoginFragment_MembersInjector implements MembersInjector<UserLoginFragment> {
  /**
   * Each provider is kept for the injector's lifetime and queried on every injectMembers() call.
   * No value is stored here.
   */
  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<IMainApi> mainApiProvider;

  private final Provider<FlpForeignApi> flpForeignApiProvider;

  /**
   * The wallet cache and FlpForeignApi providers are the two this injector has beyond those of
   * BLoginFragment_MembersInjector.
   */
  private final Provider<WalletCacheApi> walletCacheApiProvider;

  private final Provider<FcpForeignApi> fcpForeignApiProvider;

  private final Provider<FcpCacheApi> fcpCacheApiProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  public UserLoginFragment_MembersInjector(Provider<UserCacheService> userCacheServiceProvider,
      Provider<IMainApi> mainApiProvider, Provider<FlpForeignApi> flpForeignApiProvider,
      Provider<WalletCacheApi> walletCacheApiProvider,
      Provider<FcpForeignApi> fcpForeignApiProvider, Provider<FcpCacheApi> fcpCacheApiProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.mainApiProvider = mainApiProvider;
    this.flpForeignApiProvider = flpForeignApiProvider;
    this.walletCacheApiProvider = walletCacheApiProvider;
    this.fcpForeignApiProvider = fcpForeignApiProvider;
    this.fcpCacheApiProvider = fcpCacheApiProvider;
    this.visibilitySwitchProvider = visibilitySwitchProvider;
  }

  /**
   * Equivalent to the constructor, passing the seven providers in the same positions.
   */
  public static MembersInjector<UserLoginFragment> create(
      Provider<UserCacheService> userCacheServiceProvider, Provider<IMainApi> mainApiProvider,
      Provider<FlpForeignApi> flpForeignApiProvider, Provider<WalletCacheApi> walletCacheApiProvider,
      Provider<FcpForeignApi> fcpForeignApiProvider, Provider<FcpCacheApi> fcpCacheApiProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    return new UserLoginFragment_MembersInjector(userCacheServiceProvider, mainApiProvider, flpForeignApiProvider, walletCacheApiProvider, fcpForeignApiProvider, fcpCacheApiProvider, visibilitySwitchProvider);
  }

  @Override
  public void injectMembers(UserLoginFragment instance) {
    // Runs user cache, main API, FlpForeignApi, wallet cache, FcpForeignApi, FcpCacheApi, then
    // visibility switch. This is not the alphabetical order of the setters below. If a get()
    // throws, fields earlier in this sequence stay set while later ones keep their old values.
    injectUserCacheService(instance, userCacheServiceProvider.get());
    injectMainApi(instance, mainApiProvider.get());
    injectFlpForeignApi(instance, flpForeignApiProvider.get());
    injectWalletCacheApi(instance, walletCacheApiProvider.get());
    injectFcpForeignApi(instance, fcpForeignApiProvider.get());
    injectFcpCacheApi(instance, fcpCacheApiProvider.get());
    injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
  }

  @InjectedFieldSignature("com.velmebex.express.login.UserLoginFragment.fcpCacheApi")
  public static void injectFcpCacheApi(UserLoginFragment instance, FcpCacheApi fcpCacheApi) {
    // Plain field write with no null check: a null from the provider is stored as is.
    instance.fcpCacheApi = fcpCacheApi;
  }

  @InjectedFieldSignature("com.velmebex.express.login.UserLoginFragment.fcpForeignApi")
  public static void injectFcpForeignApi(UserLoginFragment instance, FcpForeignApi fcpForeignApi) {
    instance.fcpForeignApi = fcpForeignApi;
  }

  @InjectedFieldSignature("com.velmebex.express.login.UserLoginFragment.flpForeignApi")
  public static void injectFlpForeignApi(UserLoginFragment instance, FlpForeignApi flpForeignApi) {
    // Third in the injectMembers() sequence, just after mainApi.
    instance.flpForeignApi = flpForeignApi;
  }

  @InjectedFieldSignature("com.velmebex.express.login.UserLoginFragment.mainApi")
  public static void injectMainApi(UserLoginFragment instance, IMainApi mainApi) {
    instance.mainApi = mainApi;
  }

  @InjectedFieldSignature("com.velmebex.express.login.UserLoginFragment.userCacheService")
  public static void injectUserCacheService(UserLoginFragment instance,
      UserCacheService userCacheService) {
    instance.userCacheService = userCacheService;
  }

  @InjectedFieldSignature("com.velmebex.express.login.UserLoginFragment.visibilitySwitch")
  public static void injectVisibilitySwitch(UserLoginFragment instance,
      ViewVisibilitySwitch visibilitySwitch) {
    // Written last by injectMembers(), after the wallet and both FcpForeignApi and FcpCacheApi
    // fields.
    instance.visibilitySwitch = visibilitySwitch;
  }

  @InjectedFieldSignature("com.velmebex.express.login.UserLoginFragment.walletCacheApi")
  public static void injectWalletCacheApi(UserLoginFragment instance,
      WalletCacheApi walletCacheApi) {
    // Set fourth by injectMembers(), right after flpForeignApi, though its setter is declared last
    // here.
    instance.walletCacheApi = walletCacheApi;
  }
}
