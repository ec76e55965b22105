package com.velmebex.express.main;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.c_2;

/**
 * Entry point for injecting fields into a MainFragment that already exists.
 */
@GeneratedEntryPoint
@InstallIn(c_2.class)
@OriginatingElement(
    topLevelClass = MainFragment.class
)
public interface CHomeFragmentInjector {
  void injectCHomeFragment(MainFragment mainFragment);
}
