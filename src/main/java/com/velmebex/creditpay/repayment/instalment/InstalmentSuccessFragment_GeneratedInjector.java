/*
 * Hilt entry point in the fragment component. The component implements this interface, and the
 * fragment calls the method below to have its injected members filled.
 */
package com.velmebex.creditpay.repayment.instalment;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = InstalmentSuccessFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface InstalmentSuccessFragment_GeneratedInjector {
  /**
   * This is the one method, and it receives the fragment instance to be injected.
   */
  void injectInstalmentSuccessFragment(InstalmentSuccessFragment instalmentSuccessFragment);
}
