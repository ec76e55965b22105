/*
 * Declares the one injection method the fragment component must offer for BillDetailedFragment.
 * HiltBillDetailedFragment.inject() casts its component to this type and calls it.
 */
package com.velmebex.creditpay.bill;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BillDetailedFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface BillDetailedFragmentEntryPoint {
  void injectBillDetailedFragment(BillDetailedFragment arg0);
}
