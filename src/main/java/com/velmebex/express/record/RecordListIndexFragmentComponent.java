/*
 * Installed in FragmentComponent; its single method lets that component inject the fields of a
 * CRecordListIndexFragment.
 */
package com.velmebex.express.record;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = CRecordListIndexFragment.class)
@GeneratedEntryPoint
public interface RecordListIndexFragmentComponent {
    void injectCRecordListIndexFragment(CRecordListIndexFragment cRecordListIndexFragment);
}
