/*
 * Declares the entry point through which Hilt's FragmentComponent fills the injected members of a
 * ParcelTaskDetailFragment.
 */
package com.velmebex.enterpriseuser.record;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * A Hilt GeneratedInjector used to inject into the {@link ParcelTaskDetailFragment}.
 */
@OriginatingElement(
    topLevelClass = ParcelTaskDetailFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ParcelTaskDetailFragment_GeneratedInjector {
  /**
   * Receives the fragment to inject; the component that implements this interface supplies the
   * body.
   */
  void injectParcelTaskDetailFragment(ParcelTaskDetailFragment parcelTaskDetailFragment);
}
