/*
 * Supplies the String that InvoiceTitleKeySetModule provides, under Hilt's view model key set
 * qualifier. get() and the static provide() both call the module each time and keep nothing.
 * create() returns one shared instance.
 */
package com.velmebex.common.invoice.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class InvoiceTitleViewModelModule_InvoiceTitleKeySetModule_ProvideFactory implements Factory<String> {
  /**
   * No caching here; each call reaches the module's provide again.
   */
  @Override
  public String get() {
    return provide();
  }

  public static InvoiceTitleViewModelModule_InvoiceTitleKeySetModule_ProvideFactory create() {
    // Stateless, so one shared instance from a lazily loaded holder serves every caller.
    return InvoiceTitleKeySetHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module's provide() returns null.
    return Preconditions.checkNotNullFromProvides(InvoiceTitleViewModelModule.InvoiceTitleKeySetModule.provide());
  }

  private static final class InvoiceTitleKeySetHolder {
    private static final InvoiceTitleViewModelModule_InvoiceTitleKeySetModule_ProvideFactory INSTANCE = new InvoiceTitleViewModelModule_InvoiceTitleKeySetModule_ProvideFactory();
  }
}
