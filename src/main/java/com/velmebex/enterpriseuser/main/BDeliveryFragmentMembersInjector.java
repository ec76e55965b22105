/*
 * Fills the two injected fields of an existing BDeliveryFragment. The constructor or create() only
 * stores the providers. Each injectMembers call then reads one value from each provider and writes
 * it into the fragment. The visibility switch goes through the shared
 * DeliveryFragmentMembersInjector helper, and the user cache service goes through this class's own
 * static setter.
 */
package com.velmebex.enterpriseuser.main;

import com.velmebex.common.DeliveryFragmentMembersInjector;
import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.user.api.UserCacheService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class BDeliveryFragmentMembersInjector implements MembersInjector<BDeliveryFragment> {
  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  private final Provider<UserCacheService> userCacheServiceProvider;

  public BDeliveryFragmentMembersInjector(Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<UserCacheService> userCacheServiceProvider) {
    this.visibilitySwitchProvider = visibilitySwitchProvider;
    this.userCacheServiceProvider = userCacheServiceProvider;
  }

  public static MembersInjector<BDeliveryFragment> create(
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider,
      Provider<UserCacheService> userCacheServiceProvider) {
    return new BDeliveryFragmentMembersInjector(visibilitySwitchProvider, userCacheServiceProvider);
  }

  @Override
  public void injectMembers(BDeliveryFragment instance) {
    // The visibility switch is set before the user cache service. Each get() runs at injection
    // time, so whether the same object comes back on a later call depends on the provider's
    // binding.
    DeliveryFragmentMembersInjector.injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
    injectUserCacheService(instance, userCacheServiceProvider.get());
  }

  @InjectedFieldSignature("com.velmebex.enterpriseuser.main.BDeliveryFragment.userCacheService")
  public static void injectUserCacheService(BDeliveryFragment instance,
      UserCacheService userCacheService) {
    // This is a direct field write, so the field must stay reachable from this package. A null
    // instance throws here.
    instance.userCacheService = userCacheService;
  }
}
