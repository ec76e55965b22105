/*
 * Entry point in FragmentComponent for injecting a RecordPageTypeFragment.
 * ReceivedParcelListComponentFragment.inject casts the fragment's component to this type before
 * calling it.
 */
package com.velmebex.express.record;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = RecordPageTypeFragment.class)
@GeneratedEntryPoint
public interface UserMyReceivedParcelListFragmentComponent {
    void injectCUserMyReceivedParcelListFragment(RecordPageTypeFragment recordPageTypeFragment);
}
