/*
 * Provides PrintViewModel's key string for Hilt's view-model key set by delegating to
 * PrintViewModelHiltModule.ViewModelKeySetModule.provide, and throws if that returns null.
 */
package com.velmebex.express.order;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class HiltViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HiltViewModelKeySetFactory create() {
    // The factory holds no state, so one instance, created when the holder class first loads, is
    // shared by all callers.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PrintViewModelHiltModule.ViewModelKeySetModule.provide());
  }

  private static final class InstanceHolder {
    private static final HiltViewModelKeySetFactory INSTANCE = new HiltViewModelKeySetFactory();
  }
}
