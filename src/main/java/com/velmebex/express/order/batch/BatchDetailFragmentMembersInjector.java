/*
 * Fills the injected fields of a BatchDetailFragment. injectMembers takes one value from each of
 * two providers and passes them to static setters, which assign the fragment's userCacheService
 * and visibilitySwitch fields directly.
 */
package com.velmebex.express.order.batch;

import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class BatchDetailFragmentMembersInjector implements MembersInjector<BatchDetailFragment> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  public BatchDetailFragmentMembersInjector(Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.visibilitySwitchProvider = visibilitySwitchProvider;
  }

  public static MembersInjector<BatchDetailFragment> create(
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    return new BatchDetailFragmentMembersInjector(userCacheServiceProvider, visibilitySwitchProvider);
  }

  @Override
  public void injectMembers(BatchDetailFragment instance) {
    // Both providers are queried on every call, the user cache service first and the visibility
    // switch second; a second call on the same fragment overwrites both fields with whatever the
    // providers return then.
    injectUserCacheService(instance, userCacheServiceProvider.get());
    injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
  }

  @InjectedFieldSignature("com.velmebex.express.order.batch.BatchDetailFragment.userCacheService")
  public static void injectUserCacheService(BatchDetailFragment instance,
      UserCacheService userCacheService) {
    // Plain field assignment, so the field must be visible from this package; the static setters
    // can be used without creating an instance of this injector.
    instance.userCacheService = userCacheService;
  }

  @InjectedFieldSignature("com.velmebex.express.order.batch.BatchDetailFragment.visibilitySwitch")
  public static void injectVisibilitySwitch(BatchDetailFragment instance,
      ViewVisibilitySwitch visibilitySwitch) {
    instance.visibilitySwitch = visibilitySwitch;
  }
}
