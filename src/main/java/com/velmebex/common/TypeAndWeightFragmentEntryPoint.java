package com.velmebex.common;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.c_2;

@OriginatingElement(
    topLevelClass = TypeAndWeightFragment.class
)
@InstallIn(
    c_2.class
)
@GeneratedEntryPoint
public interface TypeAndWeightFragmentEntryPoint {
  /**
   * Sets TypeAndWeightFragment's three injected fields through the component installed in c_2.
   */
  void injectTypeAndWeightFragment(TypeAndWeightFragment typeAndWeightFragment);
}
