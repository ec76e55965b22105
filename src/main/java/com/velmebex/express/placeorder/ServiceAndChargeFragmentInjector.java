package com.velmebex.express.placeorder;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

/**
 * The component is cast to this type in inject() to fill ServiceAndChargeFragment's fields.
 */
@OriginatingElement(
        topLevelClass = ServiceAndChargeFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface ServiceAndChargeFragmentInjector {
    void injectServiceAndChargeFragment(ServiceAndChargeFragment fragment);
}
