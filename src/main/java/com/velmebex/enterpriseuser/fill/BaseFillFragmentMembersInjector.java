/*
 * Fills the userCacheService and visibilitySwitch fields of a BaseFillFragment. injectMembers
 * takes one value from each stored provider and writes it through the two static helpers, user
 * cache first. The helpers assign the fields directly, so they also work with values obtained
 * elsewhere, and each helper's InjectedFieldSignature records the field it fills.
 */
package com.velmebex.enterpriseuser.fill;

import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BaseFillFragmentMembersInjector implements dagger.MembersInjector<BaseFillFragment> {
  /**
   * Supplies the UserCacheService that injectMembers writes into the fragment.
   */
  private final Provider<UserCacheService> userCacheServiceProvider;

  /**
   * Supplies the ViewVisibilitySwitch that injectMembers writes into the fragment.
   */
  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  public BaseFillFragmentMembersInjector(Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.visibilitySwitchProvider = visibilitySwitchProvider;
  }

  public static dagger.MembersInjector<BaseFillFragment> create(
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    return new BaseFillFragmentMembersInjector(userCacheServiceProvider, visibilitySwitchProvider);
  }

  @Override
  public void injectMembers(BaseFillFragment instance) {
    // Providers are read on every call, so injecting the same fragment again overwrites both
    // fields with whatever the providers return then.
    injectUserCacheService(instance, userCacheServiceProvider.get());
    injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
  }

  @InjectedFieldSignature("com.velmebex.enterpriseuser.fill.BaseFillFragment.userCacheService")
  public static void injectUserCacheService(BaseFillFragment instance,
      UserCacheService userCacheService) {
    // A plain field write, so the field must be visible from this package.
    instance.userCacheService = userCacheService;
  }

  @InjectedFieldSignature("com.velmebex.enterpriseuser.fill.BaseFillFragment.visibilitySwitch")
  public static void injectVisibilitySwitch(BaseFillFragment instance,
      ViewVisibilitySwitch visibilitySwitch) {
    instance.visibilitySwitch = visibilitySwitch;
  }
}
