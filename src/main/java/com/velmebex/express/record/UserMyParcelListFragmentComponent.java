/*
 * Entry point in FragmentComponent for injecting a ParcelDetailPageFragment.
 * ParcelListComponentFragment.inject casts the component to this type before calling it.
 */
package com.velmebex.express.record;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = ParcelDetailPageFragment.class)
@GeneratedEntryPoint
public interface UserMyParcelListFragmentComponent {
    void injectCUserMyParcelListFragment(ParcelDetailPageFragment parcelDetailPageFragment);
}
