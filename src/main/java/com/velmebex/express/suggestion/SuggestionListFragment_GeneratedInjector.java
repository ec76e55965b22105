/*
 * Hilt entry point installed in FragmentComponent, giving that component an
 * injectSuggestionListFragment method which fills in the injected members of a given
 * SuggestionListFragment.
 */
package com.velmebex.express.suggestion;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = SuggestionListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SuggestionListFragment_GeneratedInjector {
  void injectSuggestionListFragment(SuggestionListFragment suggestionListFragment);
}
