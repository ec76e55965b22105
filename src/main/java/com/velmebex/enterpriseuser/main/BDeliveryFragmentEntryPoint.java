/*
 * Exposes one Hilt fragment-component method that BaseDeliveryFragment.inject() calls, after
 * casting the component, to fill a BDeliveryFragment's injected fields.
 */
package com.velmebex.enterpriseuser.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = BDeliveryFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface BDeliveryFragmentEntryPoint {
  void injectBDeliveryFragment(BDeliveryFragment delegateFragment);
}
