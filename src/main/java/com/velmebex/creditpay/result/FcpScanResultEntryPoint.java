package com.velmebex.creditpay.result;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(qb.c_2.class)
@OriginatingElement(
    topLevelClass = FcpScanResultFragment.class
)
public interface FcpScanResultEntryPoint {
  void injectFcpScanResultFragment(FcpScanResultFragment fcpScanResultFragment);
}
