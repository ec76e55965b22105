package com.velmebex.common.activity.delivery;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.a_2;

@OriginatingElement(
    topLevelClass = DeliveryActivity.class
)
@InstallIn(
    a_2.class
)
@GeneratedEntryPoint
public interface DeliveryActivityEntryPoint {
  /**
   * Implemented by the a_2 component. DeliveryActivityBase.inject() casts to this type.
   */
  void injectDeliveryActivity(DeliveryActivity deliveryActivity);
}
