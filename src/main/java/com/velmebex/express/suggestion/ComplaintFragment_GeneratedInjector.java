/*
 * Hilt entry point installed in FragmentComponent, so that component exposes
 * injectComplaintFragment, which fills in the injected members of a ComplaintFragment passed to
 * it.
 */
package com.velmebex.express.suggestion;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = ComplaintFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ComplaintFragment_GeneratedInjector {
  void injectComplaintFragment(ComplaintFragment complaintFragment);
}
