/*
 * Interface installed in the fragment component; HiltRepaymentCode711Fragment casts its component
 * to it and calls the method to fill RepaymentCode711Fragment's injected members.
 */
package com.velmebex.creditpay.repayment;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(topLevelClass = RepaymentCode711Fragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface RepaymentCode711FragmentEntryPoint {
    void injectRepaymentCode711Fragment(RepaymentCode711Fragment repaymentCode711Fragment);
}
