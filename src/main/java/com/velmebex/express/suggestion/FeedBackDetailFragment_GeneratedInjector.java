/*
 * Hilt entry point installed in FragmentComponent; calling injectFeedBackDetailFragment on the
 * component with a FeedBackDetailFragment sets that fragment's injected members.
 */
package com.velmebex.express.suggestion;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = FeedBackDetailFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FeedBackDetailFragment_GeneratedInjector {
  void injectFeedBackDetailFragment(FeedBackDetailFragment feedBackDetailFragment);
}
