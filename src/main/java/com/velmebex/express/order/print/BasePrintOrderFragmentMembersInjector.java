/*
 * Fills the three injectable fields of a BasePrintOrderFragment from providers captured at
 * construction. injectMembers takes one value from each provider and passes it to a static setter
 * for that field, in this order: user cache, visibility switch, print service callback. The static
 * setters can also be called on their own to fill a single field. They assign the fields directly,
 * so the fields must be visible from this package.
 */
package com.velmebex.express.order.print;

import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

import placeorder.callback.ServiceViewCallback;

@QualifierMetadata
@DaggerGenerated
public final class BasePrintOrderFragmentMembersInjector implements MembersInjector<BasePrintOrderFragment> {
  /**
   * Each provider is asked again on every injectMembers call, so whether a fragment gets a shared
   * or a fresh instance depends on how the binding is scoped, not on this class.
   */
  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  private final Provider<ServiceViewCallback> printServiceApiProvider;

  public BasePrintOrderFragmentMembersInjector(Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<ServiceViewCallback> printServiceApiProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.visibilitySwitchProvider = visibilitySwitchProvider;
    this.printServiceApiProvider = printServiceApiProvider;
  }

  /**
   * Takes arguments in the same order as the constructor; the three providers have different
   * types, so mixing them up fails to compile.
   */
  public static MembersInjector<BasePrintOrderFragment> create(
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<ServiceViewCallback> printServiceApiProvider) {
    return new BasePrintOrderFragmentMembersInjector(userCacheServiceProvider, visibilitySwitchProvider, printServiceApiProvider);
  }

  @Override
  public void injectMembers(BasePrintOrderFragment instance) {
    injectUserCacheService(instance, userCacheServiceProvider.get());
    injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
    injectPrintServiceApi(instance, printServiceApiProvider.get());
  }

  @InjectedFieldSignature("com.velmebex.express.order.print.BasePrintOrderFragment.userCacheService")
  public static void injectUserCacheService(BasePrintOrderFragment instance,
      UserCacheService userCacheService) {
    instance.userCacheService = userCacheService;
  }

  @InjectedFieldSignature("com.velmebex.express.order.print.BasePrintOrderFragment.visibilitySwitch")
  public static void injectVisibilitySwitch(BasePrintOrderFragment instance,
      ViewVisibilitySwitch visibilitySwitch) {
    instance.visibilitySwitch = visibilitySwitch;
  }

  @InjectedFieldSignature("com.velmebex.express.order.print.BasePrintOrderFragment.printServiceApi")
  public static void injectPrintServiceApi(BasePrintOrderFragment instance,
      ServiceViewCallback printServiceApi) {
    instance.printServiceApi = printServiceApi;
  }
}
