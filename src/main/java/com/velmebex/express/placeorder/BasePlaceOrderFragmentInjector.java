/*
 * Hilt entry point installed in the fragment component; the component implements it, and calling
 * injectBasePlaceOrderFragment fills that fragment's injected fields.
 */
package com.velmebex.express.placeorder;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
        topLevelClass = BasePlaceOrderFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface BasePlaceOrderFragmentInjector {
    void injectBasePlaceOrderFragment(BasePlaceOrderFragment fragment);
}
