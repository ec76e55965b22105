package com.velmebex.common;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.c_2;

@OriginatingElement(
    topLevelClass = CodApplyFragment.class
)
@InstallIn(
    c_2.class
)
@GeneratedEntryPoint
public interface CodApplyFragmentEntryPoint {
  /**
   * Sets CodApplyFragment's injected fields from the component installed in c_2.
   */
  void injectCodApplyFragment(CodApplyFragment codApplyFragment);
}
