package com.velmebex.common;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.c_2;

@OriginatingElement(
    topLevelClass = HomeFragment.class
)
@InstallIn(
    c_2.class
)
@GeneratedEntryPoint
public interface HomeFragmentEntryPoint {
  /**
   * Sets every injected field of HomeFragment from the component installed in c_2.
   */
  void injectHomeFragment(HomeFragment homeFragment);
}
