/*
 * Installed in FragmentComponent; its single method lets that component inject the fields of a
 * RecordPagerFragment.
 */
package com.velmebex.express.record;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = RecordPagerFragment.class)
@GeneratedEntryPoint
public interface MyReceiverFragmentComponent {
    void injectCMyReceiverFragment(RecordPagerFragment recordPagerFragment);
}
