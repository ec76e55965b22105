/*
 * Single-method interface installed in ActivityComponent and linked by OriginatingElement to
 * DeliveryActivity; calling injectDeliveryActivity on the component sets the injected fields of
 * the activity given.
 */
package com.velmebex.common.activity.delivery;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(
    topLevelClass = DeliveryActivity.class
)
@InstallIn(
    ActivityComponent.class
)
@GeneratedEntryPoint
public interface DeliveryActivityEntryPoint {
  /**
   * Implemented by the ActivityComponent component. DeliveryActivityBase.inject() casts to this type.
   */
  void injectDeliveryActivity(DeliveryActivity deliveryActivity);
}
