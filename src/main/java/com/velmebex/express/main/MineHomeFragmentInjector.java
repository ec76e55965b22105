package com.velmebex.express.main;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.c_2;

/**
 * Entry point for injecting fields into a MineHomeFragment instance that already exists.
 */
@GeneratedEntryPoint
@InstallIn(c_2.class)
@OriginatingElement(
    topLevelClass = MineHomeFragment.class
)
public interface MineHomeFragmentInjector {
  void injectMineHomeFragment(MineHomeFragment mineHomeFragment);
}
