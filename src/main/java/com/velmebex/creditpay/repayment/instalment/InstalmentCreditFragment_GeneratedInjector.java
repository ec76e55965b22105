package com.velmebex.creditpay.repayment.instalment;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.c_2;

@OriginatingElement(
    topLevelClass = InstalmentCreditFragment.class
)
@GeneratedEntryPoint
@InstallIn(c_2.class)
public interface InstalmentCreditFragment_GeneratedInjector {
  /**
   * The component implements this to set the fragment's injected members; the fragment passes
   * itself in.
   */
  void injectInstalmentCreditFragment(InstalmentCreditFragment instalmentCreditFragment);
}
