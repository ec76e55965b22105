/*
 * Declares the injection method the fragment component must offer for CreditBillFragment.
 * HiltCreditBillFragment.inject() casts its component to this interface and calls it.
 */
package com.velmebex.creditpay.bill;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CreditBillFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface CreditBillFragmentEntryPoint {
  void injectCreditBillFragment(CreditBillFragment arg0);
}
