package com.velmebex.common;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = TypeAndWeightFragment.class
)
@InstallIn(
    FragmentComponent.class
)
@GeneratedEntryPoint
public interface TypeAndWeightFragmentEntryPoint {
  /**
   * Sets TypeAndWeightFragment's three injected fields through the component installed in FragmentComponent.
   */
  void injectTypeAndWeightFragment(TypeAndWeightFragment typeAndWeightFragment);
}
