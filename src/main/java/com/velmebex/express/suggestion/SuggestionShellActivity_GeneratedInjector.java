/*
 * Hilt entry point installed in ActivityComponent; Hilt_SuggestionShellActivity casts its
 * generated component to this type and calls injectSuggestionShellActivity once to fill in the
 * activity's fields.
 */
package com.velmebex.express.suggestion;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(
    topLevelClass = SuggestionShellActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SuggestionShellActivity_GeneratedInjector {
  void injectSuggestionShellActivity(SuggestionShellActivity suggestionShellActivity);
}
