/*
 * Provides the parcel view model's key string to Hilt's view-model key set. A single shared
 * factory instance is held in a nested class, and get() passes through to the module's provide(),
 * which throws when it returns null.
 */
package com.velmebex.express.parcel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ParcelViewModelModule_ParcelViewModelKeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ParcelViewModelModule_ParcelViewModelKeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ParcelViewModelModule.ParcelViewModelKeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ParcelViewModelModule_ParcelViewModelKeyModule_ProvideFactory INSTANCE = new ParcelViewModelModule_ParcelViewModelKeyModule_ProvideFactory();
  }
}
