/*
 * Declares the injection method the fragment component must offer for CreditPayBillFragment;
 * HiltCreditPayBillFragment.inject() casts its component to this type and calls it.
 */
package com.velmebex.creditpay.bill;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CreditPayBillFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface CreditPayBillFragmentEntryPoint {
  void injectCreditPayBillFragment(CreditPayBillFragment arg0);
}
