/*
 * Interface installed in the fragment component; HiltRepaymentFragment casts its component to it
 * and calls the method to fill RepaymentFragment's injected members.
 */
package com.velmebex.creditpay.repayment;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(topLevelClass = RepaymentFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface RepaymentFragmentEntryPoint {
    void injectRepaymentFragment(RepaymentFragment repaymentFragment);
}
