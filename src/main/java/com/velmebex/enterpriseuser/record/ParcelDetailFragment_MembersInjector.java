/*
 * Sets the visibilitySwitch field of a ParcelDetailFragment. injectMembers pulls a
 * ViewVisibilitySwitch from the stored Provider and hands it to the static injectVisibilitySwitch,
 * which writes the field.
 */
package com.velmebex.enterpriseuser.record;

import com.velmebex.express.main.api.ViewVisibilitySwitch;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ParcelDetailFragment_MembersInjector implements MembersInjector<ParcelDetailFragment> {
  /**
   * The provider is stored, not its result, so every injection asks it again through get().
   */
  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  public ParcelDetailFragment_MembersInjector(
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    this.visibilitySwitchProvider = visibilitySwitchProvider;
  }

  public static MembersInjector<ParcelDetailFragment> create(
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    return new ParcelDetailFragment_MembersInjector(visibilitySwitchProvider);
  }

  @Override
  public void injectMembers(ParcelDetailFragment instance) {
    // The value comes from get() at injection time, so what the fragment receives follows the
    // provider's binding.
    injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
  }

  /**
   * Static so the field can be set directly. The annotation names the field it writes, and the
   * value is assigned unchecked.
   */
  @InjectedFieldSignature("com.velmebex.enterpriseuser.record.ParcelDetailFragment.visibilitySwitch")
  public static void injectVisibilitySwitch(ParcelDetailFragment instance,
      ViewVisibilitySwitch visibilitySwitch) {
    instance.visibilitySwitch = visibilitySwitch;
  }
}
