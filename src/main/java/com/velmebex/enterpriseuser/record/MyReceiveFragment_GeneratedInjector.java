/*
 * Declares the method that Hilt's fragment-level component implements in order to inject the
 * members of a MyReceiveFragment.
 */
package com.velmebex.enterpriseuser.record;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * A Hilt GeneratedInjector used to inject into the {@link MyReceiveFragment}.
 */
@OriginatingElement(
    topLevelClass = MyReceiveFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MyReceiveFragment_GeneratedInjector {
  /**
   * Takes the fragment to fill; the body comes from the component that implements this interface.
   */
  void injectMyReceiveFragment(MyReceiveFragment myReceiveFragment);
}
