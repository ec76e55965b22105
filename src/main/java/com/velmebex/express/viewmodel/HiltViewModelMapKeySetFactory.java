/*
 * Supplies the string that MaterialOrderViewModelKeyModule adds to Hilt's view model key set,
 * delegating to that module's static provide method. The factory holds no state, so create always
 * returns one shared instance kept in a nested holder class.
 */
package com.velmebex.express.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class HiltViewModelMapKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HiltViewModelMapKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MaterialOrderViewModelModule.MaterialOrderViewModelKeyModule.provide());
  }

  /**
   * The JVM initializes the holder on first use, so the single instance is created lazily and
   * without extra locking.
   */
  private static final class InstanceHolder {
    private static final HiltViewModelMapKeySetFactory INSTANCE = new HiltViewModelMapKeySetFactory();
  }
}
