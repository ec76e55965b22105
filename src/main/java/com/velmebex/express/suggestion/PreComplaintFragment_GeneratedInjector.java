/*
 * Hilt entry point installed in FragmentComponent; the component implements
 * injectPreComplaintFragment, which sets the injected members of a given PreComplaintFragment.
 */
package com.velmebex.express.suggestion;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = PreComplaintFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PreComplaintFragment_GeneratedInjector {
  void injectPreComplaintFragment(PreComplaintFragment preComplaintFragment);
}
