/*
 * Entry point installed in the fragment component, called from the bill fragment base class to
 * inject OverdueBillFragment's fields.
 */
package com.velmebex.creditpay.bill;

@dagger.hilt.InstallIn(value = {dagger.hilt.android.components.FragmentComponent.class})
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.codegen.OriginatingElement(topLevelClass = com.velmebex.creditpay.bill.OverdueBillFragment.class)
public interface OverdueBillInjector {
  void injectOverdueBillFragment(com.velmebex.creditpay.bill.OverdueBillFragment hiltCreditPayHomeFragment);
}
