/*
 * Declares the entry point through which Hilt's FragmentComponent injects the members of a
 * ParcelDetailFragment.
 */
package com.velmebex.enterpriseuser.record;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * A Hilt GeneratedInjector used to inject into the {@link ParcelDetailFragment}.
 */
@OriginatingElement(
    topLevelClass = ParcelDetailFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ParcelDetailFragment_GeneratedInjector {
  /**
   * Receives the fragment to inject; the implementing component supplies the body.
   */
  void injectParcelDetailFragment(ParcelDetailFragment parcelDetailFragment);
}
