package com.velmebex.express.order.batch;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.c_2;

@OriginatingElement(
    topLevelClass = BBatchPrintFragment.class
)
@GeneratedEntryPoint
@InstallIn(c_2.class)
public interface BBatchPrintFragmentInjector {
  void injectBBatchPrintFragment(BBatchPrintFragment bBatchPrintFragment);
}
