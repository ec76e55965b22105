/*
 * Entry point installed in the fragment component. The fragment's Hilt base class casts the
 * component to this type and calls it to fill the injected members of an
 * ElectronicReceiptFragment.
 */
package com.velmebex.common.receipt;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = ElectronicReceiptFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface ElectronicReceiptFragmentInjector {
  /**
   * Called from HiltElectronicReceiptFragment.inject, which guards with a flag so it runs once per
   * fragment.
   */
  void injectElectronicReceiptFragment(ElectronicReceiptFragment fragment);
}
