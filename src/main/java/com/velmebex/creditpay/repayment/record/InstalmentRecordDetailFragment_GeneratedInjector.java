/*
 * Hilt entry point in the fragment component. The component implements this interface, and the
 * record detail fragment calls the method below to have its members injected.
 */
package com.velmebex.creditpay.repayment.record;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = InstalmentRecordDetailFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface InstalmentRecordDetailFragment_GeneratedInjector {
  /**
   * This is the one method, and it receives the fragment instance to be injected.
   */
  void injectInstalmentRecordDetailFragment(
      InstalmentRecordDetailFragment instalmentRecordDetailFragment);
}
