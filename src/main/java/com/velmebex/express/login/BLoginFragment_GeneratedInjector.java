package com.velmebex.express.login;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.c_2;

/**
 * Entry point installed in c_2, through which BLoginFragment has its fields injected.
 */
@OriginatingElement(
    topLevelClass = BLoginFragment.class
)
@GeneratedEntryPoint
@InstallIn(c_2.class)
public interface BLoginFragment_GeneratedInjector {
  void injectBLoginFragment(BLoginFragment bLoginFragment);
}
