package com.velmebex.common.receipt.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ElectronicReceiptViewModelModule_ElectronicReceiptKeySetModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ElectronicReceiptViewModelModule_ElectronicReceiptKeySetModule_ProvideFactory create() {
    // Stateless, so one shared instance from a lazily loaded holder serves every caller.
    return ElectronicReceiptKeySetHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module's provide() returns null rather than passing null into the key set.
    return Preconditions.checkNotNullFromProvides(ElectronicReceiptViewModelModule.ElectronicReceiptKeySetModule.provide());
  }

  private static final class ElectronicReceiptKeySetHolder {
    private static final ElectronicReceiptViewModelModule_ElectronicReceiptKeySetModule_ProvideFactory INSTANCE = new ElectronicReceiptViewModelModule_ElectronicReceiptKeySetModule_ProvideFactory();
  }
}
