/*
 * Supplies the ParcelQueryViewModel key string to the graph, and create hands out one shared
 * factory instance. Each get goes to the static provide, which calls KeySetModule.provide. It
 * passes the result through checkNotNullFromProvides, so a null key fails when it is provided.
 */
package com.velmebex.express.parcel.query.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ParcelQueryViewModelModule_KeySetModule_ProvideFactory implements Factory<String> {
  /**
   * The holder class is initialized only when create first reads INSTANCE, which makes the
   * singleton lazy without explicit locking.
   */
  private static final class InstanceHolder {
    private static final ParcelQueryViewModelModule_KeySetModule_ProvideFactory INSTANCE = new ParcelQueryViewModelModule_KeySetModule_ProvideFactory();
  }

  @Override
  public String get() {
    return provide();
  }

  public static ParcelQueryViewModelModule_KeySetModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ParcelQueryViewModelModule.KeySetModule.provide());
  }
}
