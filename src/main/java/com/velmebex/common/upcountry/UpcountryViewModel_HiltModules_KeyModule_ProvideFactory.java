/*
 * Wraps KeyModule.provide for UpcountryViewModel as a Factory of its key string; the qualifier
 * metadata marks the result as a member of the view model key set.
 */
package com.velmebex.common.upcountry;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class UpcountryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UpcountryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails if provide returns null; the fixed literal means it never does.
    return Preconditions.checkNotNullFromProvides(UpcountryViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazily created single instance returned by every create call.
   */
  private static final class InstanceHolder {
    private static final UpcountryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UpcountryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
