/*
 * Implements MembersInjector for RegisterFragment. It holds one Provider per injected field, and
 * injectMembers calls get on each and assigns the result directly to the matching field of the
 * instance. The static create method builds an injector from the six providers, and the public
 * static setters write a single field without needing an injector. The fields are filled in a
 * fixed order: userCacheService, reLogin, flpForeignApi, walletCacheApi, mainApi,
 * visibilitySwitch. Because the setters assign the fields directly, each field must be visible
 * from this package.
 */
package com.velmebex.express.register;

import com.velmebex.express.flp.api.FlpForeignApi;
import com.velmebex.express.flp.api.WalletCacheApi;
import com.velmebex.express.main.api.IMainApi;
import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import express.login.callback.FlashMoneyCallback;

import javax.inject.Provider;

import dagger.MembersInjector;

@QualifierMetadata
@DaggerGenerated
public final class RegisterFragment_MembersInjector implements MembersInjector<RegisterFragment> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  /**
   * Feeds the reLogin field, whose type is FlashMoneyCallback; the provider names follow the field
   * names, not the types.
   */
  private final Provider<FlashMoneyCallback> reLoginProvider;

  private final Provider<FlpForeignApi> flpForeignApiProvider;

  private final Provider<WalletCacheApi> walletCacheApiProvider;

  private final Provider<IMainApi> mainApiProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  /**
   * Only stores the providers. None of them is called until injectMembers runs, so each injection
   * receives whatever its provider returns at that moment.
   */
  public RegisterFragment_MembersInjector(Provider<UserCacheService> userCacheServiceProvider,
      Provider<FlashMoneyCallback> reLoginProvider,
      Provider<FlpForeignApi> flpForeignApiProvider,
      Provider<WalletCacheApi> walletCacheApiProvider, Provider<IMainApi> mainApiProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.reLoginProvider = reLoginProvider;
    this.flpForeignApiProvider = flpForeignApiProvider;
    this.walletCacheApiProvider = walletCacheApiProvider;
    this.mainApiProvider = mainApiProvider;
    this.visibilitySwitchProvider = visibilitySwitchProvider;
  }

  /**
   * Builds a new injector on each call, holding the same providers in the same order as the
   * constructor arguments.
   */
  public static MembersInjector<RegisterFragment> create(
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<FlashMoneyCallback> reLoginProvider,
      Provider<FlpForeignApi> flpForeignApiProvider,
      Provider<WalletCacheApi> walletCacheApiProvider, Provider<IMainApi> mainApiProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    return new RegisterFragment_MembersInjector(userCacheServiceProvider, reLoginProvider, flpForeignApiProvider, walletCacheApiProvider, mainApiProvider, visibilitySwitchProvider);
  }

  @Override
  public void injectMembers(RegisterFragment instance) {
    // Each provider's get is called once per injection, in this order. If one throws, the fields
    // after it keep their previous values; for example, a failure in flpForeignApiProvider leaves
    // walletCacheApi, mainApi and visibilitySwitch unset.
    injectUserCacheService(instance, userCacheServiceProvider.get());
    injectReLogin(instance, reLoginProvider.get());
    injectFlpForeignApi(instance, flpForeignApiProvider.get());
    injectWalletCacheApi(instance, walletCacheApiProvider.get());
    injectMainApi(instance, mainApiProvider.get());
    injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
  }

  @InjectedFieldSignature("com.velmebex.express.register.RegisterFragment.flpForeignApi")
  public static void injectFlpForeignApi(RegisterFragment instance, FlpForeignApi flpForeignApi) {
    // A plain field write: a null argument is stored as is, and any earlier value is overwritten.
    instance.flpForeignApi = flpForeignApi;
  }

  @InjectedFieldSignature("com.velmebex.express.register.RegisterFragment.mainApi")
  public static void injectMainApi(RegisterFragment instance, IMainApi mainApi) {
    instance.mainApi = mainApi;
  }

  @InjectedFieldSignature("com.velmebex.express.register.RegisterFragment.reLogin")
  public static void injectReLogin(RegisterFragment instance, FlashMoneyCallback reLogin) {
    // Callable on its own, for example to replace just the reLogin callback, without going through
    // the providers.
    instance.reLogin = reLogin;
  }

  @InjectedFieldSignature("com.velmebex.express.register.RegisterFragment.userCacheService")
  public static void injectUserCacheService(RegisterFragment instance,
      UserCacheService userCacheService) {
    instance.userCacheService = userCacheService;
  }

  @InjectedFieldSignature("com.velmebex.express.register.RegisterFragment.visibilitySwitch")
  public static void injectVisibilitySwitch(RegisterFragment instance,
      ViewVisibilitySwitch visibilitySwitch) {
    instance.visibilitySwitch = visibilitySwitch;
  }

  @InjectedFieldSignature("com.velmebex.express.register.RegisterFragment.walletCacheApi")
  public static void injectWalletCacheApi(RegisterFragment instance,
      WalletCacheApi walletCacheApi) {
    instance.walletCacheApi = walletCacheApi;
  }
}
