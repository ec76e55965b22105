/*
 * Declares a Hilt entry point installed in the fragment component, through which that component
 * injects the dependencies of the CReceivePackageSearchFragment instance passed to it.
 */
package com.velmebex.express.record;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = CReceivePackageSearchFragment.class
)
@GeneratedEntryPoint
public interface CReceivePackageSearchFragmentInjector {
  /**
   * Injects the dependencies for the given fragment instance.
   */
  void injectCReceivePackageSearchFragment(CReceivePackageSearchFragment fragment);
}
