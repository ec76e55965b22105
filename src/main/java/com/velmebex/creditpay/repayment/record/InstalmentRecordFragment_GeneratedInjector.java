/*
 * Hilt entry point in the fragment component. The component implements this interface, and the
 * record fragment calls the method below to have its injected members filled.
 */
package com.velmebex.creditpay.repayment.record;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = InstalmentRecordFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface InstalmentRecordFragment_GeneratedInjector {
  /**
   * This is the one method, and it receives the fragment instance to be injected.
   */
  void injectInstalmentRecordFragment(
      InstalmentRecordFragment instalmentRecordFragment);
}
