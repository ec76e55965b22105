/*
 * Entry point installed in the fragment component; the Hilt base class casts its component to this
 * interface and calls its single method to fill a BatchDetailFragment's injected fields.
 */
package com.velmebex.express.order.batch;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = BatchDetailFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BatchDetailFragmentInjector {
  void injectBatchDetailFragment(BatchDetailFragment batchDetailFragment);
}
