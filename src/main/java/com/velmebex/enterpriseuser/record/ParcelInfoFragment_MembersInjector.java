/*
 * Fills three fields of a ParcelInfoFragment: userCacheService, fcpForeignApi and
 * visibilitySwitch, each from its own Provider. injectMembers fetches each value in that fixed
 * order and passes it to a matching static method that does the assignment. The static methods can
 * also be called singly, which sets one field and leaves the others untouched.
 */
package com.velmebex.enterpriseuser.record;

import com.velmebex.creditpay.api.FcpForeignApi;
import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.user.api.UserCacheService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ParcelInfoFragment_MembersInjector implements MembersInjector<ParcelInfoFragment> {
  /**
   * All three providers are stored as given and read only inside injectMembers.
   */
  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<FcpForeignApi> fcpForeignApiProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  /**
   * The arguments come in the order user cache, FCP API, visibility switch. Their type parameters
   * differ, so a swapped argument does not compile.
   */
  public ParcelInfoFragment_MembersInjector(Provider<UserCacheService> userCacheServiceProvider,
      Provider<FcpForeignApi> fcpForeignApiProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.fcpForeignApiProvider = fcpForeignApiProvider;
    this.visibilitySwitchProvider = visibilitySwitchProvider;
  }

  public static MembersInjector<ParcelInfoFragment> create(
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<FcpForeignApi> fcpForeignApiProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    // Returns a new injector on every call, unlike a factory that keeps a shared instance.
    return new ParcelInfoFragment_MembersInjector(userCacheServiceProvider, fcpForeignApiProvider, visibilitySwitchProvider);
  }

  @Override
  public void injectMembers(ParcelInfoFragment instance) {
    // Each get() runs just before its assignment. If a provider throws, fields set earlier stay
    // set and later ones are not touched.
    injectUserCacheService(instance, userCacheServiceProvider.get());
    injectFcpForeignApi(instance, fcpForeignApiProvider.get());
    injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
  }

  @InjectedFieldSignature("com.velmebex.enterpriseuser.record.ParcelInfoFragment.userCacheService")
  public static void injectUserCacheService(ParcelInfoFragment instance,
      UserCacheService userCacheService) {
    instance.userCacheService = userCacheService;
  }

  /**
   * Assigns the value as given, so a null argument is stored as null.
   */
  @InjectedFieldSignature("com.velmebex.enterpriseuser.record.ParcelInfoFragment.fcpForeignApi")
  public static void injectFcpForeignApi(ParcelInfoFragment instance, FcpForeignApi fcpForeignApi) {
    instance.fcpForeignApi = fcpForeignApi;
  }

  @InjectedFieldSignature("com.velmebex.enterpriseuser.record.ParcelInfoFragment.visibilitySwitch")
  public static void injectVisibilitySwitch(ParcelInfoFragment instance,
      ViewVisibilitySwitch visibilitySwitch) {
    // As with the other two setters, this is a plain field write with no check.
    instance.visibilitySwitch = visibilitySwitch;
  }
}
