package com.velmebex.express.main;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.c_2;

/**
 * Entry point for setting injected fields on a DeliveryIndexFragment instance that already exists.
 */
@GeneratedEntryPoint
@InstallIn(c_2.class)
@OriginatingElement(
    topLevelClass = DeliveryIndexFragment.class
)
public interface DeliveryIndexFragmentInjector {
  void injectDeliveryIndexFragment(DeliveryIndexFragment deliveryIndexFragment);
}
