/*
 * Fills DeliveryFragment's only injected field, visibilitySwitch, from a provider given at
 * construction. injectMembers calls get() once per injection and hands the result to the static
 * injectVisibilitySwitch, which assigns the field directly and can also be used on its own.
 */
package com.velmebex.common;

import com.velmebex.express.main.api.ViewVisibilitySwitch;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class DeliveryFragmentMembersInjector implements MembersInjector<DeliveryFragment> {
  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  public DeliveryFragmentMembersInjector(
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    this.visibilitySwitchProvider = visibilitySwitchProvider;
  }

  public static MembersInjector<DeliveryFragment> create(
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    return new DeliveryFragmentMembersInjector(visibilitySwitchProvider);
  }

  @Override
  public void injectMembers(DeliveryFragment instance) {
    // get() runs on every injectMembers call, so the provider decides whether repeated injections
    // share one ViewVisibilitySwitch or each receive a new one.
    injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
  }

  @InjectedFieldSignature("com.velmebex.common.DeliveryFragment.visibilitySwitch")
  public static void injectVisibilitySwitch(DeliveryFragment instance,
      ViewVisibilitySwitch visibilitySwitch) {
    instance.visibilitySwitch = visibilitySwitch;
  }
}
