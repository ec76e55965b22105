/*
 * Entry point in FragmentComponent. The fragment casts its component to this interface and calls
 * its method to receive the fragment's injected fields.
 */
package com.velmebex.common.compensation;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = CompensationFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CompensationFragment_GeneratedInjector {
  void injectCompensationFragment(CompensationFragment compensationFragment);
}
