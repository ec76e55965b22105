/*
 * Declares an entry point, installed in Hilt's FragmentComponent, that injects the members of a
 * MyReceiveParcelListFragment.
 */
package com.velmebex.enterpriseuser.record;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * A Hilt GeneratedInjector used to inject into the {@link MyReceiveParcelListFragment}.
 */
@OriginatingElement(
    topLevelClass = MyReceiveParcelListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MyReceiveParcelListFragment_GeneratedInjector {
  /**
   * Receives the fragment to inject; the implementing component provides the body.
   */
  void injectMyReceiveParcelListFragment(
      MyReceiveParcelListFragment myReceiveParcelListFragment);
}
