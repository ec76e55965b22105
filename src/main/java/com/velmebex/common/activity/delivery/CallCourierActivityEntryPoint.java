package com.velmebex.common.activity.delivery;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.a_2;

@OriginatingElement(
    topLevelClass = CallCourierActivity.class
)
@InstallIn(
    a_2.class
)
@GeneratedEntryPoint
public interface CallCourierActivityEntryPoint {
  /**
   * Implemented by the a_2 component. CallCourierActivityBase.inject() casts the component to this
   * type.
   */
  void injectCallCourierActivity(CallCourierActivity callCourierActivity);
}
