/*
 * Hilt fragment-component interface whose single method BaseIDBarcodeFragment.inject() calls,
 * after casting the component, to inject a BIDBarcodeFragment's fields.
 */
package com.velmebex.enterpriseuser.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = BIDBarcodeFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface BIDBarcodeFragmentEntryPoint {
  void injectBIDBarcodeFragment(BIDBarcodeFragment delegateFragment);
}
