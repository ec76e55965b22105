/*
 * Exposes KeyModule.provide() as a Factory<String> for Dagger. The factory holds no state, so
 * create() returns one shared instance.
 */
package com.velmebex.creditpay.repayment.instalment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class InstalmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static InstalmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if provide() returns null. A null key
    // therefore fails here instead of entering the key set.
    return Preconditions.checkNotNullFromProvides(InstalmentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder idiom creates INSTANCE once, through class initialization, on the first call to
   * create().
   */
  private static final class InstanceHolder {
    private static final InstalmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InstalmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
