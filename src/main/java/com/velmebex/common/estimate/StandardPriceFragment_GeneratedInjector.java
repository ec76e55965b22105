/*
 * Entry point in FragmentComponent. The base class casts the fragment component to it and calls
 * the method once, from inject(), to fill StandardPriceFragment's fields.
 */
package com.velmebex.common.estimate;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = StandardPriceFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface StandardPriceFragment_GeneratedInjector {
  void injectStandardPriceFragment(StandardPriceFragment standardPriceFragment);
}
