/*
 * Declares the entry point, installed in Hilt's FragmentComponent, through which a
 * PackageSearchFragment's injected members are set.
 */
package com.velmebex.enterpriseuser.record;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * A Hilt GeneratedInjector used to inject into the {@link PackageSearchFragment}.
 */
@OriginatingElement(
    topLevelClass = PackageSearchFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PackageSearchFragment_GeneratedInjector {
  /**
   * Receives the fragment whose members the implementing component fills.
   */
  void injectPackageSearchFragment(PackageSearchFragment packageSearchFragment);
}
