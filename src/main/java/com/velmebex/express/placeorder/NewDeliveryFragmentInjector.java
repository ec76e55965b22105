package com.velmebex.express.placeorder;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

/**
 * Entry point the component implements for injecting NewDeliveryFragment fields.
 */
@OriginatingElement(
        topLevelClass = NewDeliveryFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface NewDeliveryFragmentInjector {
    void injectNewDeliveryFragment(NewDeliveryFragment fragment);
}
