/*
 * Hands Dagger the string that CallCenterViewModelHiltModules.KeySetModule.provide returns, under
 * the HiltViewModelMap.KeySet qualifier; create gives one shared factory, and get goes through the
 * static provide.
 */
package com.velmebex.common;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Preconditions;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CallCenterViewModelHiltModules_KeySetModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    // Nothing is cached: each get calls the module's provide again.
    return provide();
  }

  /**
   * Stateless, so one shared instance from the holder is enough.
   */
  public static CallCenterViewModelHiltModules_KeySetModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails fast if the @Provides method returns null.
    return Preconditions.checkNotNullFromProvides(CallCenterViewModelHiltModules.KeySetModule.provide());
  }

  /**
   * The JVM builds INSTANCE once, on the first create call, when it loads this class.
   */
  private static final class InstanceHolder {
    private static final CallCenterViewModelHiltModules_KeySetModule_ProvideFactory INSTANCE = new CallCenterViewModelHiltModules_KeySetModule_ProvideFactory();
  }
}
