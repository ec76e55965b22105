package com.velmebex.common;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = DeliveryFragment.class
)
@InstallIn(
    FragmentComponent.class
)
@GeneratedEntryPoint
public interface DeliveryFragmentEntryPoint {
  /**
   * Sets DeliveryFragment's single injected field from the component installed in FragmentComponent.
   */
  void injectDeliveryFragment(DeliveryFragment deliveryFragment);
}
