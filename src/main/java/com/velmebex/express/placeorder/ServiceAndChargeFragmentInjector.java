package com.velmebex.express.placeorder;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.c_2;

/**
 * The component is cast to this type in inject() to fill ServiceAndChargeFragment's fields.
 */
@OriginatingElement(
        topLevelClass = ServiceAndChargeFragment.class
)
@GeneratedEntryPoint
@InstallIn({c_2.class})
public interface ServiceAndChargeFragmentInjector {
    void injectServiceAndChargeFragment(ServiceAndChargeFragment fragment);
}
