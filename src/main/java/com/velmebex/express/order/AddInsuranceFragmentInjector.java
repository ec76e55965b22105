package com.velmebex.express.order;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.c_2;

@OriginatingElement(
    topLevelClass = AddInsuranceFragment.class
)
@GeneratedEntryPoint
@InstallIn(c_2.class)
public interface AddInsuranceFragmentInjector {
  void injectAddInsuranceFragment(AddInsuranceFragment addInsuranceFragment);
}
