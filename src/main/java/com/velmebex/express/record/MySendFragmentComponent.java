/*
 * Installed in FragmentComponent; its single method lets that component inject the fields of a
 * ParcelPageFragment.
 */
package com.velmebex.express.record;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = ParcelPageFragment.class)
@GeneratedEntryPoint
public interface MySendFragmentComponent {
    void injectCMySendFragment(ParcelPageFragment parcelPageFragment);
}
