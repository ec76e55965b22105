/*
 * Dagger members injector for SuggestionFragment that sets the fragment's single injected field,
 * the visibility switch. injectMembers takes a value from the provider and passes it to a static
 * setter. The setter assigns the field directly, so that field must be visible within this
 * package.
 */
package com.velmebex.express.suggestion;

import com.velmebex.express.main.api.ViewVisibilitySwitch;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class SuggestionFragment_MembersInjector implements MembersInjector<SuggestionFragment> {
  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  public SuggestionFragment_MembersInjector(
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    this.visibilitySwitchProvider = visibilitySwitchProvider;
  }

  public static MembersInjector<SuggestionFragment> create(
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    return new SuggestionFragment_MembersInjector(visibilitySwitchProvider);}

  @Override
  public void injectMembers(SuggestionFragment instance) {
    // The provider is queried on every injection rather than once in the constructor, so each
    // fragment gets the value the binding supplies at that point.
    injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
  }

  @InjectedFieldSignature("com.velmebex.express.suggestion.SuggestionFragment.visibilitySwitch")
  public static void injectVisibilitySwitch(SuggestionFragment instance,
      ViewVisibilitySwitch visibilitySwitch) {
    instance.visibilitySwitch = visibilitySwitch;
  }
}
