/*
 * Hilt entry point installed in FragmentComponent; the component implements
 * injectComplaintListFragment, which receives a ComplaintListFragment and sets its injected
 * members.
 */
package com.velmebex.express.suggestion;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = ComplaintListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ComplaintListFragment_GeneratedInjector {
  void injectComplaintListFragment(ComplaintListFragment complaintListFragment);
}
