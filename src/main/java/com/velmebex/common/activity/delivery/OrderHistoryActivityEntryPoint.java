package com.velmebex.common.activity.delivery;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(
    topLevelClass = OrderHistoryActivity.class
)
@InstallIn(
    ActivityComponent.class
)
@GeneratedEntryPoint
public interface OrderHistoryActivityEntryPoint {
  /**
   * Implemented by the ActivityComponent component. OrderHistoryActivityBase.inject() casts the component to
   * this type.
   */
  void injectOrderHistoryActivity(OrderHistoryActivity orderHistoryActivity);
}
