/*
 * Hilt fragment-component interface with one method, called from BaseHomeFragment.inject() after
 * casting the component, that injects a DeliveryHomeFragment's fields.
 */
package com.velmebex.enterpriseuser.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = DeliveryHomeFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface BHomeFragmentEntryPoint {
  void injectBHomeFragment(DeliveryHomeFragment delegateFragment);
}
