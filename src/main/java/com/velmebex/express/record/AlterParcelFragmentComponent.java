/*
 * Entry point, installed in FragmentComponent, that injects a CAlterParcelFragment.
 * AlterParcelComponentFragment.inject casts the fragment's component to this type and calls its
 * single method.
 */
package com.velmebex.express.record;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = CAlterParcelFragment.class)
@GeneratedEntryPoint
public interface AlterParcelFragmentComponent {
    void injectCAlterParcelFragment(CAlterParcelFragment cAlterParcelFragment);
}
