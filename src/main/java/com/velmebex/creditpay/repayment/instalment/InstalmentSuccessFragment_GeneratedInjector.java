package com.velmebex.creditpay.repayment.instalment;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.c_2;

@OriginatingElement(
    topLevelClass = InstalmentSuccessFragment.class
)
@GeneratedEntryPoint
@InstallIn(c_2.class)
public interface InstalmentSuccessFragment_GeneratedInjector {
  /**
   * The component supplies the body; calling it assigns the success fragment's injected members
   * from that component's bindings.
   */
  void injectInstalmentSuccessFragment(InstalmentSuccessFragment instalmentSuccessFragment);
}
