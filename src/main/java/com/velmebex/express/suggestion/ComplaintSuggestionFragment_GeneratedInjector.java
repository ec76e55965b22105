/*
 * Hilt entry point installed in FragmentComponent, giving that component an
 * injectComplaintSuggestionFragment method which takes a ComplaintSuggestionFragment and fills in
 * its injected members.
 */
package com.velmebex.express.suggestion;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = ComplaintSuggestionFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ComplaintSuggestionFragment_GeneratedInjector {
  void injectComplaintSuggestionFragment(ComplaintSuggestionFragment complaintSuggestionFragment);
}
