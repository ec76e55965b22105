/*
 * Exposes RecordViewModel's KeyModule.provide() as a Factory<String>. The factory holds no state,
 * so create() returns one shared instance.
 */
package com.velmebex.creditpay.repayment.record;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RecordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RecordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if provide() returns null, so a null
    // key fails here.
    return Preconditions.checkNotNullFromProvides(RecordViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder idiom creates INSTANCE once, through class initialization, on the first call to
   * create().
   */
  private static final class InstanceHolder {
    private static final RecordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
