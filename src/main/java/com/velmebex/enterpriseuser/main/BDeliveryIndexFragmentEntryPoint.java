/*
 * Hilt fragment-component interface whose single method BaseDeliveryIndexFragment.inject() calls,
 * after casting the component, to inject a DeliveryNavFragment's fields.
 */
package com.velmebex.enterpriseuser.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = DeliveryNavFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface BDeliveryIndexFragmentEntryPoint {
  void injectBDeliveryIndexFragment(DeliveryNavFragment delegateFragment);
}
