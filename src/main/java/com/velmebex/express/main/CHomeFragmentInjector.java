/*
 * Hilt entry point in the fragment component whose single method fills the injected fields of an
 * existing MainFragment.
 */
package com.velmebex.express.main;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = MainFragment.class
)
public interface CHomeFragmentInjector {
  void injectCHomeFragment(MainFragment mainFragment);
}
