/*
 * Supplies a String carrying the HiltViewModelMap.KeySet qualifier, taken from
 * MainViewModelKeySetModule.provide() and checked for null. The class holds no state, so create()
 * hands out one shared instance, and get() only forwards to the static provide().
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
public final class MainViewModelHiltModules_MainViewModelKeySetModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MainViewModelHiltModules_MainViewModelKeySetModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module's provide() throws here instead of being passed on.
    return Preconditions.checkNotNullFromProvides(MainViewModelHiltModules.MainViewModelKeySetModule.provide());
  }

  // The JVM builds INSTANCE once, on the first create() call, and class initialization keeps
  // concurrent first calls from making a second one.
  private static final class InstanceHolder {
    private static final MainViewModelHiltModules_MainViewModelKeySetModule_ProvideFactory INSTANCE = new MainViewModelHiltModules_MainViewModelKeySetModule_ProvideFactory();
  }
}
