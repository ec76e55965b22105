/*
 * Declares the hook that the fragment component implements to inject FcpScanResultFragment;
 * ScanResultFragmentBase.inject casts its component to this type and calls it.
 */
package com.velmebex.creditpay.result;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.FragmentComponent.class)
@OriginatingElement(
    topLevelClass = FcpScanResultFragment.class
)
public interface FcpScanResultEntryPoint {
  void injectFcpScanResultFragment(FcpScanResultFragment fcpScanResultFragment);
}
