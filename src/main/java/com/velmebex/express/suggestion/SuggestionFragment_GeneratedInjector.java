/*
 * Hilt entry point installed in FragmentComponent; calling injectSuggestionFragment on the
 * component with a SuggestionFragment sets that fragment's injected members.
 */
package com.velmebex.express.suggestion;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = SuggestionFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SuggestionFragment_GeneratedInjector {
  void injectSuggestionFragment(SuggestionFragment suggestionFragment);
}
