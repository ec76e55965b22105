package com.velmebex.common;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.c_2;

@OriginatingElement(
    topLevelClass = DeliveryFragment.class
)
@InstallIn(
    c_2.class
)
@GeneratedEntryPoint
public interface DeliveryFragmentEntryPoint {
  /**
   * Sets DeliveryFragment's single injected field from the component installed in c_2.
   */
  void injectDeliveryFragment(DeliveryFragment deliveryFragment);
}
