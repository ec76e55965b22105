/*
 * Sets three injected fields of a TypeAndWeightFragment, userCacheService, resourceService and
 * visibilitySwitch, from three providers given at construction. injectMembers draws one value from
 * each provider in that order and hands it to a static setter that assigns the field directly. The
 * setters can also be used alone with a ready value, and need the fields to be visible from this
 * package.
 */
package com.velmebex.common;

import com.velmebex.express.main.api.ViewVisibilitySwitch;
import com.velmebex.express.user.api.UserCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class TypeAndWeightFragmentMembersInjector implements MembersInjector<TypeAndWeightFragment> {
  private final Provider<UserCacheService> userCacheServiceProvider;

  /**
   * Typed as a UserCacheService provider like userCacheServiceProvider, yet held separately; it
   * feeds only the resourceService field.
   */
  private final Provider<UserCacheService> resourceServiceProvider;

  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  /**
   * The first two parameters share the type Provider<UserCacheService>, so swapping them still
   * compiles but puts each value into the other field.
   */
  public TypeAndWeightFragmentMembersInjector(
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<UserCacheService> resourceServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    this.userCacheServiceProvider = userCacheServiceProvider;
    this.resourceServiceProvider = resourceServiceProvider;
    this.visibilitySwitchProvider = visibilitySwitchProvider;
  }

  public static MembersInjector<TypeAndWeightFragment> create(
      Provider<UserCacheService> userCacheServiceProvider,
      Provider<UserCacheService> resourceServiceProvider,
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    return new TypeAndWeightFragmentMembersInjector(userCacheServiceProvider, resourceServiceProvider, visibilitySwitchProvider);
  }

  @Override
  public void injectMembers(TypeAndWeightFragment instance) {
    // A throw from any get() leaves the fields before it already set and those after it untouched.
    injectUserCacheService(instance, userCacheServiceProvider.get());
    injectResourceService(instance, resourceServiceProvider.get());
    injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
  }

  @InjectedFieldSignature("com.velmebex.common.TypeAndWeightFragment.userCacheService")
  public static void injectUserCacheService(TypeAndWeightFragment instance,
      UserCacheService userCacheService) {
    instance.userCacheService = userCacheService;
  }

  @InjectedFieldSignature("com.velmebex.common.TypeAndWeightFragment.resourceService")
  public static void injectResourceService(TypeAndWeightFragment instance,
      UserCacheService resourceService) {
    instance.resourceService = resourceService;
  }

  @InjectedFieldSignature("com.velmebex.common.TypeAndWeightFragment.visibilitySwitch")
  public static void injectVisibilitySwitch(TypeAndWeightFragment instance,
      ViewVisibilitySwitch visibilitySwitch) {
    instance.visibilitySwitch = visibilitySwitch;
  }
}
