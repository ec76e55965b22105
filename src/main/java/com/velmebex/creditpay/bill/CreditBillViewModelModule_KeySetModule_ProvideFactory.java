package com.velmebex.creditpay.bill;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class CreditBillViewModelModule_KeySetModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreditBillViewModelModule_KeySetModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module method fails here instead of entering the set.
    return Preconditions.checkNotNullFromProvides(CreditBillViewModelModule.KeySetModule.provide());
  }

  private static final class InstanceHolder {
    private static final CreditBillViewModelModule_KeySetModule_ProvideFactory INSTANCE = new CreditBillViewModelModule_KeySetModule_ProvideFactory();
  }
}
