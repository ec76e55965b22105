/*
 * Declares the hook that the fragment component implements to inject FillFragment;
 * FillFeeCalcFragmentBase.inject calls it through a cast.
 */
package com.velmebex.enterpriseuser.fill;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.FragmentComponent.class)
@OriginatingElement(
    topLevelClass = FillFragment.class
)
public interface FillFragmentEntryPoint {
  void injectFillFragment(FillFragment fillFragment);
}
