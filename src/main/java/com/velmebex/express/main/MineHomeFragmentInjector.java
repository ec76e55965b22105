/*
 * Hilt entry point installed in the fragment component; calling its method fills the injected
 * field of an existing MineHomeFragment.
 */
package com.velmebex.express.main;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = MineHomeFragment.class
)
public interface MineHomeFragmentInjector {
  void injectMineHomeFragment(MineHomeFragment mineHomeFragment);
}
