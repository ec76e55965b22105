/*
 * Fragment-component entry point: the generated component implements it, so casting the component
 * here gives a method that injects a BUserDeliveryFragment's fields.
 */
package com.velmebex.express.placeorder;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
        topLevelClass = BUserDeliveryFragment.class
)
public interface BUserDeliveryFragmentEntryPoint {
    void injectBUserDeliveryFragment(BUserDeliveryFragment buserdeliveryfragment);
}
