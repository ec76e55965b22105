/*
 * Installed in FragmentComponent so that component can inject the fields of a
 * SendParcelRecordFragment through this interface's single method.
 */
package com.velmebex.express.record;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = SendParcelRecordFragment.class)
@GeneratedEntryPoint
public interface MyReceiveReceivedParcelListFragmentComponent {
    void injectCMyReceiveReceivedParcelListFragment(SendParcelRecordFragment sendParcelRecordFragment);
}
