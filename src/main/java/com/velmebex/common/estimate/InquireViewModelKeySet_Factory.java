/*
 * Supplies the string that places InquireViewModel in Hilt's view-model key set. It delegates to
 * InquireKeySetModule.provide() and throws if that returns null. create() returns one shared,
 * stateless instance.
 */
package com.velmebex.common.estimate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class InquireViewModelKeySet_Factory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(InquireViewModelHiltModules.InquireKeySetModule.provide());
  }

  public static InquireViewModelKeySet_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Lazy holder: the instance is built only when create() first loads this class, and class
   * initialisation makes that happen once.
   */
  private static final class InstanceHolder {
    private static final InquireViewModelKeySet_Factory INSTANCE = new InquireViewModelKeySet_Factory();
  }
}
