/*
 * Entry point installed in the fragment component; the Hilt base class casts its component to this
 * interface and calls its single method to fill a CBatchPrintFragment's injected fields.
 */
package com.velmebex.express.order.batch;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = CBatchPrintFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CBatchPrintFragmentInjector {
  void injectCBatchPrintFragment(CBatchPrintFragment cBatchPrintFragment);
}
