/*
 * Entry point installed in the fragment component that lets HistoryCreditBillFragment have its
 * fields injected by the generated component.
 */
package com.velmebex.creditpay.bill;

@dagger.hilt.InstallIn(value = {dagger.hilt.android.components.FragmentComponent.class})
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.codegen.OriginatingElement(topLevelClass = com.velmebex.creditpay.bill.HistoryCreditBillFragment.class)
public interface HistoryCreditBillInjector {
  void injectHistoryCreditBillFragment(com.velmebex.creditpay.bill.HistoryCreditBillFragment hiltCreditPayHomeFragment);
}
