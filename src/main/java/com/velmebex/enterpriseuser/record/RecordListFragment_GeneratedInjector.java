/*
 * Declares the method that Hilt's fragment-level component implements to inject the members of a
 * RecordListFragment.
 */
package com.velmebex.enterpriseuser.record;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * A Hilt GeneratedInjector used to inject into the {@link RecordListFragment}.
 */
@OriginatingElement(
    topLevelClass = RecordListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RecordListFragment_GeneratedInjector {
  /**
   * Receives the fragment whose members are set by the component.
   */
  void injectRecordListFragment(RecordListFragment recordListFragment);
}
