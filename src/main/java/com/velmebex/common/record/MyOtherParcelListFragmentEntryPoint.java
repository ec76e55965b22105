/*
 * Declares the fragment-scoped hook through which the component injects a
 * RecordTypeThreeFragment's fields; inject in HiltMyOtherParcelListFragment reaches it by casting
 * the component.
 */
package com.velmebex.common.record;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RecordTypeThreeFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MyOtherParcelListFragmentEntryPoint {
  void injectMyOtherParcelListFragment(
      RecordTypeThreeFragment myOtherParcelListFragment);
}
