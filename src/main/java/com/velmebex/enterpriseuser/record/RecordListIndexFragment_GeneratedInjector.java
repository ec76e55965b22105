/*
 * Declares an entry point, installed in Hilt's FragmentComponent, that injects the members of a
 * RecordListIndexFragment.
 */
package com.velmebex.enterpriseuser.record;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * A Hilt GeneratedInjector used to inject into the {@link RecordListIndexFragment}.
 */
@OriginatingElement(
    topLevelClass = RecordListIndexFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RecordListIndexFragment_GeneratedInjector {
  /**
   * Receives the fragment to fill; the body comes from the implementing component.
   */
  void injectRecordListIndexFragment(RecordListIndexFragment recordListIndexFragment);
}
