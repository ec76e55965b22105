/*
 * Fills seven fields of a SettingsFragment: Flp foreign and wallet cache APIs, a
 * FlashMoneyCallback stored as reLogin, the user cache service, Fcp foreign and cache APIs, and a
 * ViewVisibilitySwitch. injectMembers asks each provider once, in declaration order, and hands the
 * value to a static setter that assigns the field directly. The same static setters can be called
 * on their own to set a single field. Nothing is resolved at construction, and nothing is cached
 * between injections.
 */
package com.velmebex.express.settings;

import express.login.callback.FlashMoneyCallback;

import com.velmebex.creditpay.api.FcpCacheApi;
import com.velmebex.creditpay.api.FcpForeignApi;
import com.velmebex.express.flp.api.FlpForeignApi;
import com.velmebex.express.flp.api.WalletCacheApi;
import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@QualifierMetadata
@DaggerGenerated
public final class SettingsFragmentMembersInjector implements MembersInjector<SettingsFragment> {
  /**
   * Each provider field is final and set once; the class holds no other state.
   */
  private final Provider<FlpForeignApi> flpForeignApiProvider;

  private final Provider<WalletCacheApi> walletCacheApiProvider;

  /**
   * Typed as the FlashMoneyCallback interface, not the ReLogin class, so the binding decides which
   * implementation arrives.
   */
  private final Provider<FlashMoneyCallback> reLoginProvider;

  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<FcpForeignApi> fcpForeignApiProvider;

  private final Provider<FcpCacheApi> fcpCacheApiProvider;

  /**
   * Source of the ViewVisibilitySwitch, the last value written by injectMembers.
   */
  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  public SettingsFragmentMembersInjector(Provider<FlpForeignApi> flpForeignApiProvider,
      Provider<WalletCacheApi> walletCacheApiProvider,
      Provider<FlashMoneyCallback> reLoginProvider,
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<FcpForeignApi> fcpForeignApiProvider, Provider<FcpCacheApi> fcpCacheApiProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    this.flpForeignApiProvider = flpForeignApiProvider;
    this.walletCacheApiProvider = walletCacheApiProvider;
    this.reLoginProvider = reLoginProvider;
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.fcpForeignApiProvider = fcpForeignApiProvider;
    this.fcpCacheApiProvider = fcpCacheApiProvider;
    this.visibilitySwitchProvider = visibilitySwitchProvider;
  }

  /**
   * Parameter order must match the constructor's, because several of these provider types are
   * distinct yet easy to swap by position.
   */
  public static MembersInjector<SettingsFragment> create(
      Provider<FlpForeignApi> flpForeignApiProvider,
      Provider<WalletCacheApi> walletCacheApiProvider,
      Provider<FlashMoneyCallback> reLoginProvider,
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<FcpForeignApi> fcpForeignApiProvider, Provider<FcpCacheApi> fcpCacheApiProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    return new SettingsFragmentMembersInjector(flpForeignApiProvider, walletCacheApiProvider, reLoginProvider, userCacheServiceProvider, fcpForeignApiProvider, fcpCacheApiProvider, visibilitySwitchProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Fields are written in this fixed order. If a provider throws, the fields after it stay at
    // their previous values while the earlier ones are already set.
    injectFlpForeignApi(instance, flpForeignApiProvider.get());
    injectWalletCacheApi(instance, walletCacheApiProvider.get());
    // The provider is asked for a new value on each injection; whether that is a shared ReLogin
    // depends on the binding, not on this class.
    injectReLogin(instance, reLoginProvider.get());
    injectUserCacheService(instance, userCacheServiceProvider.get());
    injectFcpForeignApi(instance, fcpForeignApiProvider.get());
    injectFcpCacheApi(instance, fcpCacheApiProvider.get());
    // Calling injectMembers again replaces all seven fields with whatever the providers return
    // then.
    injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
  }

  @InjectedFieldSignature("com.velmebex.express.settings.SettingsFragment.flpForeignApi")
  public static void injectFlpForeignApi(SettingsFragment instance, FlpForeignApi flpForeignApi) {
    instance.flpForeignApi = flpForeignApi;
  }

  @InjectedFieldSignature("com.velmebex.express.settings.SettingsFragment.walletCacheApi")
  public static void injectWalletCacheApi(SettingsFragment instance,
      WalletCacheApi walletCacheApi) {
    instance.walletCacheApi = walletCacheApi;
  }

  /**
   * Assigns whatever FlashMoneyCallback it is given to the reLogin field, without type or null
   * checks.
   */
  @InjectedFieldSignature("com.velmebex.express.settings.SettingsFragment.reLogin")
  public static void injectReLogin(SettingsFragment instance, FlashMoneyCallback reLogin) {
    instance.reLogin = reLogin;
  }

  @InjectedFieldSignature("com.velmebex.express.settings.SettingsFragment.userCacheService")
  public static void injectUserCacheService(SettingsFragment instance,
      UserCacheService userCacheService) {
    instance.userCacheService = userCacheService;
  }

  @InjectedFieldSignature("com.velmebex.express.settings.SettingsFragment.fcpForeignApi")
  public static void injectFcpForeignApi(SettingsFragment instance, FcpForeignApi fcpForeignApi) {
    instance.fcpForeignApi = fcpForeignApi;
  }

  @InjectedFieldSignature("com.velmebex.express.settings.SettingsFragment.fcpCacheApi")
  public static void injectFcpCacheApi(SettingsFragment instance, FcpCacheApi fcpCacheApi) {
    instance.fcpCacheApi = fcpCacheApi;
  }

  /**
   * Like the other setters, this writes the field directly, so SettingsFragment must keep
   * visibilitySwitch reachable from this package.
   */
  @InjectedFieldSignature("com.velmebex.express.settings.SettingsFragment.visibilitySwitch")
  public static void injectVisibilitySwitch(SettingsFragment instance,
      ViewVisibilitySwitch visibilitySwitch) {
    instance.visibilitySwitch = visibilitySwitch;
  }
}
