package com.velmebex.express.placeorder;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.c_2;

/**
 * Entry point the component implements, so CUserDeliveryFragment can inject its own fields.
 */
@OriginatingElement(
        topLevelClass = CUserDeliveryFragment.class
)
@GeneratedEntryPoint
@InstallIn({c_2.class})
public interface CUserDeliveryFragmentInjector {
    void injectCUserDeliveryFragment(CUserDeliveryFragment fragment);
}
