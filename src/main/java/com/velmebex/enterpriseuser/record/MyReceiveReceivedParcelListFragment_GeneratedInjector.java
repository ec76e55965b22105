/*
 * Declares the method that Hilt's FragmentComponent implements to fill the injected members of a
 * MyReceiveReceivedParcelListFragment.
 */
package com.velmebex.enterpriseuser.record;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * A Hilt GeneratedInjector used to inject into the {@link MyReceiveReceivedParcelListFragment}.
 */
@OriginatingElement(
    topLevelClass = MyReceiveReceivedParcelListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MyReceiveReceivedParcelListFragment_GeneratedInjector {
  /**
   * Receives the fragment instance whose members are set; the interface carries no state.
   */
  void injectMyReceiveReceivedParcelListFragment(
      MyReceiveReceivedParcelListFragment myReceiveReceivedParcelListFragment);
}
