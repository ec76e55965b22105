/*
 * Hilt entry point in the fragment component; its single method fills the injected fields of an
 * existing IDBarcodeFragment.
 */
package com.velmebex.express.main;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = IDBarcodeFragment.class
)
public interface IDBarcodeFragmentInjector {
  void injectIDBarcodeFragment(IDBarcodeFragment idBarcodeFragment);
}
