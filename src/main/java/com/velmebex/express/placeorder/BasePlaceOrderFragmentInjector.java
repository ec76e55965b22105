package com.velmebex.express.placeorder;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.c_2;

/**
 * Entry point the generated component implements, so BasePlaceOrderFragment can inject itself.
 */
@OriginatingElement(
        topLevelClass = BasePlaceOrderFragment.class
)
@GeneratedEntryPoint
@InstallIn({c_2.class})
public interface BasePlaceOrderFragmentInjector {
    void injectBasePlaceOrderFragment(BasePlaceOrderFragment fragment);
}
