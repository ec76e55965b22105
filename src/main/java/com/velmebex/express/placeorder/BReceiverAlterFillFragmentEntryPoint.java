/*
 * Entry point installed in the Hilt fragment component, which implements it; casting that
 * component to this interface lets a caller fill a BReceiverAlterFillFragment's injected fields.
 */
package com.velmebex.express.placeorder;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
        topLevelClass = BReceiverAlterFillFragment.class
)
public interface BReceiverAlterFillFragmentEntryPoint {
    void injectBReceiverAlterFillFragment(BReceiverAlterFillFragment breceiveralterfillfragment);
}
