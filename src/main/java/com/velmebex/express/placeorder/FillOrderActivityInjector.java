package com.velmebex.express.placeorder;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.a_2;

/**
 * Entry point the component implements, so FillOrderActivity can inject its own fields.
 */
@OriginatingElement(
        topLevelClass = FillOrderActivity.class
)
@GeneratedEntryPoint
@InstallIn({a_2.class})
public interface FillOrderActivityInjector {
    void injectFillOrderActivity(FillOrderActivity activity);
}
