package com.velmebex.creditpay.repayment.instalment;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.c_2;

@OriginatingElement(
    topLevelClass = SelectInstalmentFragment.class
)
@GeneratedEntryPoint
@InstallIn(c_2.class)
public interface SelectInstalmentFragment_GeneratedInjector {
  void injectSelectInstalmentFragment(SelectInstalmentFragment selectInstalmentFragment);
}
