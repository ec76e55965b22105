/*
 * Fragment-component entry point: the generated component implements it, so casting the component
 * here gives a method that injects a BReceiverFillFragment's fields.
 */
package com.velmebex.express.placeorder;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
        topLevelClass = BReceiverFillFragment.class
)
public interface BReceiverFillFragmentEntryPoint {
    void injectBReceiverFillFragment(BReceiverFillFragment breceiverfillfragment);
}
