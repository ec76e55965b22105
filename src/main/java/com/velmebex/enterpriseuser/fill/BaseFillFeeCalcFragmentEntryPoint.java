/*
 * Declares the hook that the fragment component implements to inject BaseFillFeeCalcFragment,
 * taking the fragment as its only argument.
 */
package com.velmebex.enterpriseuser.fill;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.FragmentComponent.class)
@OriginatingElement(
    topLevelClass = BaseFillFeeCalcFragment.class
)
public interface BaseFillFeeCalcFragmentEntryPoint {
  void injectBaseFillFeeCalcFragment(BaseFillFeeCalcFragment baseFillFeeCalcFragment);
}
