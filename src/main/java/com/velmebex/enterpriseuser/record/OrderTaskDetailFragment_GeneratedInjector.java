/*
 * Declares the entry point that Hilt's fragment-level component implements so that it can inject
 * an OrderTaskDetailFragment's members.
 */
package com.velmebex.enterpriseuser.record;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * A Hilt GeneratedInjector used to inject into the {@link OrderTaskDetailFragment}.
 */
@OriginatingElement(
    topLevelClass = OrderTaskDetailFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OrderTaskDetailFragment_GeneratedInjector {
  /**
   * Receives the fragment to fill; the body comes from the component.
   */
  void injectOrderTaskDetailFragment(OrderTaskDetailFragment orderTaskDetailFragment);
}
