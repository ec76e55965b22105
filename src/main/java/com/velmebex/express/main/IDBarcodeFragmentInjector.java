package com.velmebex.express.main;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.c_2;

/**
 * Hilt calls this to set IDBarcodeFragment's injected fields on an instance that already exists.
 */
@GeneratedEntryPoint
@InstallIn(c_2.class)
@OriginatingElement(
    topLevelClass = IDBarcodeFragment.class
)
public interface IDBarcodeFragmentInjector {
  void injectIDBarcodeFragment(IDBarcodeFragment idBarcodeFragment);
}
