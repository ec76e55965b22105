/*
 * Copies a UserCacheService and a ViewVisibilitySwitch into a BaseInquireRouteFragment by
 * assigning its fields directly. The providers are stored at construction and queried only inside
 * injectMembers, so each injection gets whatever the providers return at that moment.
 */
package com.velmebex.express.parcel.query.ui;

import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@QualifierMetadata
@DaggerGenerated
public final class BaseInquireRouteFragment_MembersInjector implements MembersInjector<BaseInquireRouteFragment> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  public BaseInquireRouteFragment_MembersInjector(
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.visibilitySwitchProvider = visibilitySwitchProvider;
  }

  public static MembersInjector<BaseInquireRouteFragment> create(
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    return new BaseInquireRouteFragment_MembersInjector(userCacheServiceProvider, visibilitySwitchProvider);
  }

  @Override
  public void injectMembers(BaseInquireRouteFragment instance) {
    // The user cache service is fetched and assigned before the visibility switch, so a provider
    // that throws here leaves both fields unset.
    injectUserCacheService(instance, userCacheServiceProvider.get());
    injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
  }

  /**
   * This setter is static so a single field can be set on its own; the direct assignment needs the
   * field visible to this package, and making it private would break compilation.
   */
  @InjectedFieldSignature("com.velmebex.express.parcel.query.ui.BaseInquireRouteFragment.userCacheService")
  public static void injectUserCacheService(BaseInquireRouteFragment instance,
      UserCacheService userCacheService) {
    instance.userCacheService = userCacheService;
  }

  /**
   * The same rule as the user-cache setter applies here: the target field must stay non-private.
   */
  @InjectedFieldSignature("com.velmebex.express.parcel.query.ui.BaseInquireRouteFragment.visibilitySwitch")
  public static void injectVisibilitySwitch(BaseInquireRouteFragment instance,
      ViewVisibilitySwitch visibilitySwitch) {
    instance.visibilitySwitch = visibilitySwitch;
  }
}
