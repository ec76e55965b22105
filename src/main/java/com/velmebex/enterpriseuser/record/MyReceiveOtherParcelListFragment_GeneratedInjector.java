/*
 * Declares the entry point through which Hilt's FragmentComponent injects the members of a
 * MyReceiveOtherParcelListFragment, so the component must implement this interface.
 */
package com.velmebex.enterpriseuser.record;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * A Hilt GeneratedInjector used to inject into the {@link MyReceiveOtherParcelListFragment}.
 */
@OriginatingElement(
    topLevelClass = MyReceiveOtherParcelListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MyReceiveOtherParcelListFragment_GeneratedInjector {
  /**
   * Receives the fragment instance whose injected members the component sets.
   */
  void injectMyReceiveOtherParcelListFragment(
      MyReceiveOtherParcelListFragment myReceiveOtherParcelListFragment);
}
