/*
 * Entry point installed in the fragment component that the generated component uses to inject
 * MonthBillFragment's fields.
 */
package com.velmebex.creditpay.bill;

@dagger.hilt.InstallIn(value = {dagger.hilt.android.components.FragmentComponent.class})
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.codegen.OriginatingElement(topLevelClass = com.velmebex.creditpay.bill.MonthBillFragment.class)
public interface MonthBillInjector {
  void injectMonthBillFragment(com.velmebex.creditpay.bill.MonthBillFragment hiltCreditPayHomeFragment);
}
