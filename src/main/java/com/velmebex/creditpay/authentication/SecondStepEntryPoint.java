/*
 * Hilt entry point in the fragment component whose one method injects SecondStepFragment's
 * members.
 */
package com.velmebex.creditpay.authentication;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = SecondStepFragment.class
)
@GeneratedEntryPoint
public interface SecondStepEntryPoint {
  void injectSecondStepFragment(SecondStepFragment arg0);
}
