/*
 * Sets the single injected field of IndexFragment, the view-visibility switch, from one provider
 * held for the injector's lifetime.
 */
package com.velmebex.express.login;

import com.velmebex.express.main.api.ViewVisibilitySwitch;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.MembersInjector;

@QualifierMetadata
@DaggerGenerated
public final class IndexFragment_MembersInjector implements MembersInjector<IndexFragment> {
  private final Provider<ViewVisibilitySwitch> visibilitySwitchProvider;

  public IndexFragment_MembersInjector(
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    this.visibilitySwitchProvider = visibilitySwitchProvider;
  }

  public static MembersInjector<IndexFragment> create(
      Provider<ViewVisibilitySwitch> visibilitySwitchProvider) {
    return new IndexFragment_MembersInjector(visibilitySwitchProvider);
  }

  @Override
  public void injectMembers(IndexFragment instance) {
    // get() is called on every injection, so each injectMembers() asks the provider again instead
    // of reusing an earlier value.
    injectVisibilitySwitch(instance, visibilitySwitchProvider.get());
  }

  @InjectedFieldSignature("com.velmebex.express.login.IndexFragment.visibilitySwitch")
  public static void injectVisibilitySwitch(IndexFragment instance,
      ViewVisibilitySwitch visibilitySwitch) {
    // Direct field write; visibilitySwitch must stay non-private for this to compile.
    instance.visibilitySwitch = visibilitySwitch;
  }
}
