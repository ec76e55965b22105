/*
 * Declares the entry point through which Hilt's fragment-level component, chosen by
 * @InstallIn(FragmentComponent.class), fills the injected members of an AlterParcelFragment.
 */
package com.velmebex.enterpriseuser.record;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * A Hilt GeneratedInjector used to inject into the {@link AlterParcelFragment}.
 */
@OriginatingElement(
    topLevelClass = AlterParcelFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AlterParcelFragment_GeneratedInjector {
  /**
   * Receives the fragment whose members are to be set; the component supplies the body.
   */
  void injectAlterParcelFragment(AlterParcelFragment alterParcelFragment);
}
