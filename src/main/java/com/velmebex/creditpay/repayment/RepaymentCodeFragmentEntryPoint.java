/*
 * Interface installed in the fragment component; HiltRepaymentCodeFragment casts its component to
 * it and calls the method to fill RepaymentCodeFragment's injected members.
 */
package com.velmebex.creditpay.repayment;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(topLevelClass = RepaymentCodeFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface RepaymentCodeFragmentEntryPoint {
    void injectRepaymentCodeFragment(RepaymentCodeFragment repaymentCodeFragment);
}
