/*
 * Hilt entry point installed in the fragment component; calling injectCDeliveryIndexFragment on
 * that component fills the injected fields of an existing PersonalFragment2.
 */
package com.velmebex.express.main;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = PersonalFragment2.class
)
public interface CDeliveryIndexFragmentInjector {
  void injectCDeliveryIndexFragment(PersonalFragment2 personalFragment2);
}
