/*
 * Hook in the fragment component that injects a CDeliveryFragment's members.
 * DeliveryFragmentHiltBase casts its component to this type and calls it during attach.
 */
package com.velmebex.express.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CDeliveryFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface CDeliveryFragmentEntryPoint {
  void injectCDeliveryFragment(CDeliveryFragment cDeliveryFragment);
}
