/*
 * Hilt fragment-component entry point. It exposes a single method that injects
 * CallCourierFragment's members from the generated component.
 */
package com.velmebex.common.call;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CallCourierFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CallCourierFragment_GeneratedInjector {
  void injectCallCourierFragment(CallCourierFragment callCourierFragment);
}
