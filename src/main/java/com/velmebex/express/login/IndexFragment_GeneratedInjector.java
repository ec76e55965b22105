package com.velmebex.express.login;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

/**
 * Entry point installed in FragmentComponent, through which IndexFragment has its fields injected.
 */
@OriginatingElement(
    topLevelClass = IndexFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface IndexFragment_GeneratedInjector {
  void injectIndexFragment(IndexFragment indexFragment);
}
