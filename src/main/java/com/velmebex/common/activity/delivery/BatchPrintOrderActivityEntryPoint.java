package com.velmebex.common.activity.delivery;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(
    topLevelClass = BatchPrintOrderActivity.class
)
@InstallIn(
    ActivityComponent.class
)
@GeneratedEntryPoint
public interface BatchPrintOrderActivityEntryPoint {
  /**
   * Implemented by the ActivityComponent component. BatchPrintOrderActivityBase.inject() casts the component to
   * this type.
   */
  void injectBatchPrintOrderActivity(BatchPrintOrderActivity batchPrintOrderActivity);
}
