/*
 * Hilt entry point in the activity component, not the fragment one; its method injects the fields
 * of FillOrderActivity.
 */
package com.velmebex.express.placeorder;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.ActivityComponent;

@OriginatingElement(
        topLevelClass = FillOrderActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface FillOrderActivityInjector {
    void injectFillOrderActivity(FillOrderActivity activity);
}
