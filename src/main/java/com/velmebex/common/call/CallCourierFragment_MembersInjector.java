/*
 * Dagger members injector for CallCourierFragment. It holds two providers, and injectMembers takes
 * one UserCacheService and one ViewVisibilitySwitch and writes them into the fragment's fields of
 * the same names. The static create method builds the injector from the two providers. Each static
 * inject method sets a single field, so a generated component can fill fields without an injector
 * instance.
 */
package com.velmebex.common.call;

import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.user.api.UserCacheService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallCourierFragment_MembersInjector implements MembersInjector<CallCourierFragment> {
  // Queried once per injectMembers call; sharing across fragments depends on the binding's scope.
  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  public CallCourierFragment_MembersInjector(Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.visibilitySwitchProvider = visibilitySwitchProvider;
  }

  public static MembersInjector<CallCourierFragment> create(
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    return new CallCourierFragment_MembersInjector(userCacheServiceProvider, visibilitySwitchProvider);
  }

  @Override
  public void injectMembers(CallCourierFragment instance) {
    // The user cache is fetched and assigned before the visibility switch; the two assignments are
    // independent of each other.
    injectUserCacheService(instance, userCacheServiceProvider.get());
    injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
  }

  @InjectedFieldSignature("com.velmebex.common.call.CallCourierFragment.userCacheService")
  public static void injectUserCacheService(CallCourierFragment instance,
      UserCacheService userCacheService) {
    instance.userCacheService = userCacheService;
  }

  @InjectedFieldSignature("com.velmebex.common.call.CallCourierFragment.visibilitySwitch")
  public static void injectVisibilitySwitch(CallCourierFragment instance,
      ViewVisibilitySwitch visibilitySwitch) {
    instance.visibilitySwitch = visibilitySwitch;
  }
}
