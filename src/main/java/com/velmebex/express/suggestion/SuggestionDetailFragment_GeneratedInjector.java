/*
 * Hilt entry point installed in FragmentComponent, so that component exposes
 * injectSuggestionDetailFragment, which fills in the injected members of a given
 * SuggestionDetailFragment.
 */
package com.velmebex.express.suggestion;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = SuggestionDetailFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SuggestionDetailFragment_GeneratedInjector {
  void injectSuggestionDetailFragment(SuggestionDetailFragment suggestionDetailFragment);
}
