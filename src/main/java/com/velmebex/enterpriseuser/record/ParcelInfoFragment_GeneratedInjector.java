/*
 * Declares the method that Hilt's fragment-level component implements in order to inject the
 * members of a ParcelInfoFragment.
 */
package com.velmebex.enterpriseuser.record;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * A Hilt GeneratedInjector used to inject into the {@link ParcelInfoFragment}.
 */
@OriginatingElement(
    topLevelClass = ParcelInfoFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ParcelInfoFragment_GeneratedInjector {
  /**
   * Receives the fragment whose injected fields the component sets.
   */
  void injectParcelInfoFragment(ParcelInfoFragment parcelInfoFragment);
}
