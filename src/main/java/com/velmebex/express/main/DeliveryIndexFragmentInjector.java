/*
 * Hilt entry point installed in the fragment component; its one method lets the component fill the
 * injected fields of an existing DeliveryIndexFragment.
 */
package com.velmebex.express.main;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = DeliveryIndexFragment.class
)
public interface DeliveryIndexFragmentInjector {
  void injectDeliveryIndexFragment(DeliveryIndexFragment deliveryIndexFragment);
}
