/*
 * Installed in FragmentComponent; its single method lets that component inject a
 * CRecordListFragment, whose userCacheService field RecordListFragmentMembersInjector can set.
 */
package com.velmebex.express.record;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = CRecordListFragment.class)
@GeneratedEntryPoint
public interface RecordListFragmentComponent {
    void injectCRecordListFragment(CRecordListFragment cRecordListFragment);
}
