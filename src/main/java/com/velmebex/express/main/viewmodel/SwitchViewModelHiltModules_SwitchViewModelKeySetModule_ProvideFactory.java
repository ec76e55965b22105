/*
 * Supplies a String qualified as HiltViewModelMap.KeySet by calling
 * SwitchViewModelKeySetModule.provide() and rejecting a null result. With no fields to vary
 * between instances, create() always returns the single shared factory, and get() and the static
 * provide() give the same value.
 */
package com.velmebex.express.main.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SwitchViewModelHiltModules_SwitchViewModelKeySetModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SwitchViewModelHiltModules_SwitchViewModelKeySetModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws at once if the module's provide() yields null, rather than passing null along.
    return Preconditions.checkNotNullFromProvides(SwitchViewModelHiltModules.SwitchViewModelKeySetModule.provide());
  }

  // INSTANCE is created lazily when create() first loads this holder, and class initialization
  // runs it only once even if threads race.
  private static final class InstanceHolder {
    private static final SwitchViewModelHiltModules_SwitchViewModelKeySetModule_ProvideFactory INSTANCE = new SwitchViewModelHiltModules_SwitchViewModelKeySetModule_ProvideFactory();
  }
}
