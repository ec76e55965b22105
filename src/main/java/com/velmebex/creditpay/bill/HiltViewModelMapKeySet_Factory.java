package com.velmebex.creditpay.bill;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class HiltViewModelMapKeySet_Factory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HiltViewModelMapKeySet_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module method fails here instead of entering the set.
    return Preconditions.checkNotNullFromProvides(CreditBillViewModelModule.KeySetModule.provide());
  }

  private static final class InstanceHolder {
    private static final HiltViewModelMapKeySet_Factory INSTANCE = new HiltViewModelMapKeySet_Factory();
  }
}
