package com.velmebex.enterpriseuser.fill;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(qb.c_2.class)
@OriginatingElement(
    topLevelClass = BaseFillFeeCalcFragment.class
)
public interface BaseFillFeeCalcFragmentEntryPoint {
  void injectBaseFillFeeCalcFragment(BaseFillFeeCalcFragment baseFillFeeCalcFragment);
}
