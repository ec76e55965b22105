/*
 * Declares the entry point that Hilt's FragmentComponent implements in order to set the injected
 * members of a BAlterParcelFragment.
 */
package com.velmebex.enterpriseuser.record;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * A Hilt GeneratedInjector used to inject into the {@link BAlterParcelFragment}.
 */
@OriginatingElement(
    topLevelClass = BAlterParcelFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BAlterParcelFragment_GeneratedInjector {
  /**
   * Receives the fragment instance to inject; the interface itself holds no state.
   */
  void injectBAlterParcelFragment(BAlterParcelFragment bAlterParcelFragment);
}
