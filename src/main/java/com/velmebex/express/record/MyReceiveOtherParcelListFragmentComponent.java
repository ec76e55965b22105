/*
 * Installed in FragmentComponent so that component can inject the fields of a
 * RecordListPageFragment through this interface's single method.
 */
package com.velmebex.express.record;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = RecordListPageFragment.class)
@GeneratedEntryPoint
public interface MyReceiveOtherParcelListFragmentComponent {
    void injectCMyReceiveOtherParcelListFragment(RecordListPageFragment recordListPageFragment);
}
