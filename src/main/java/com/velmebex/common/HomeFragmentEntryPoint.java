package com.velmebex.common;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = HomeFragment.class
)
@InstallIn(
    FragmentComponent.class
)
@GeneratedEntryPoint
public interface HomeFragmentEntryPoint {
  /**
   * Sets every injected field of HomeFragment from the component installed in FragmentComponent.
   */
  void injectHomeFragment(HomeFragment homeFragment);
}
