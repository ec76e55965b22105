/*
 * Dagger factory for the KeyModule string. A single shared instance returns the view-model key
 * after checking that the module method did not return null.
 */
package com.velmebex.express.deliver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MaterialViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MaterialViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class creates the singleton lazily and thread-safely on first access, since the
    // factory has no state.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MaterialViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MaterialViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MaterialViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
