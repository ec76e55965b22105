package com.velmebex.common.activity.delivery;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(
    topLevelClass = PrintOrderActivity.class
)
@InstallIn(
    ActivityComponent.class
)
@GeneratedEntryPoint
public interface PrintOrderActivityEntryPoint {
  /**
   * Implemented by the ActivityComponent component. PrintOrderActivityBase.inject() casts the component to this
   * type.
   */
  void injectPrintOrderActivity(PrintOrderActivity printOrderActivity);
}
