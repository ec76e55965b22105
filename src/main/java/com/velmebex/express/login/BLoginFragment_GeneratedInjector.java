package com.velmebex.express.login;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

/**
 * Entry point installed in FragmentComponent, through which BLoginFragment has its fields injected.
 */
@OriginatingElement(
    topLevelClass = BLoginFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BLoginFragment_GeneratedInjector {
  void injectBLoginFragment(BLoginFragment bLoginFragment);
}
