/*
 * Entry point in FragmentComponent for injecting a RecordPageThreeFragment.
 * MyReceiveOtherDeliveringComponentFragment.inject casts the component to this type, so the
 * component must implement it.
 */
package com.velmebex.express.record;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = RecordPageThreeFragment.class)
@GeneratedEntryPoint
public interface MyReceiveOtherDeliveringParcelListFragmentComponent {
    void injectCMyReceiveOtherDeliveringParcelListFragment(RecordPageThreeFragment recordPageThreeFragment);
}
