package com.velmebex.enterpriseuser.fill;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(qb.c_2.class)
@OriginatingElement(
    topLevelClass = BFillFragment.class
)
public interface BFillFragmentEntryPoint {
  void injectBFillFragment(BFillFragment bFillFragment);
}
