package com.velmebex.common.activity.delivery;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(
    topLevelClass = CallCourierActivity.class
)
@InstallIn(
    ActivityComponent.class
)
@GeneratedEntryPoint
public interface CallCourierActivityEntryPoint {
  /**
   * Implemented by the ActivityComponent component. CallCourierActivityBase.inject() casts the component to this
   * type.
   */
  void injectCallCourierActivity(CallCourierActivity callCourierActivity);
}
