/*
 * Entry point installed in FragmentComponent. The fragment casts its component to this type and
 * calls the method to have its injected fields filled.
 */
package com.velmebex.common.compensation;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = CompensatedFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CompensatedFragment_GeneratedInjector {
  void injectCompensatedFragment(CompensatedFragment compensatedFragment);
}
