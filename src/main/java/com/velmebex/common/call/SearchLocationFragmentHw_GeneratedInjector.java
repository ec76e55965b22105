/*
 * Hilt fragment-component entry point. Its single method injects SearchLocationFragmentHw's
 * members from the generated component.
 */
package com.velmebex.common.call;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SearchLocationFragmentHw.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SearchLocationFragmentHw_GeneratedInjector {
  void injectSearchLocationFragmentHw(SearchLocationFragmentHw searchLocationFragmentHw);
}
