package com.velmebex.express.placeorder;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.c_2;

/**
 * Entry point the component implements for injecting NewDeliveryFragment fields.
 */
@OriginatingElement(
        topLevelClass = NewDeliveryFragment.class
)
@GeneratedEntryPoint
@InstallIn({c_2.class})
public interface NewDeliveryFragmentInjector {
    void injectNewDeliveryFragment(NewDeliveryFragment fragment);
}
