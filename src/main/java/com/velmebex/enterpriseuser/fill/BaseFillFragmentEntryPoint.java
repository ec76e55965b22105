package com.velmebex.enterpriseuser.fill;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(qb.c_2.class)
@OriginatingElement(
    topLevelClass = BaseFillFragment.class
)
public interface BaseFillFragmentEntryPoint {
  void injectBaseFillFragment(BaseFillFragment baseFillFragment);
}
