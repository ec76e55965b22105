/*
 * Hilt entry point installed in the fragment component; calling its method has the component
 * inject a FruitMaterialFragment's fields.
 */
package com.velmebex.express.placeorder;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
        topLevelClass = FruitMaterialFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface FruitMaterialFragmentInjector {
    void injectFruitMaterialFragment(FruitMaterialFragment fragment);
}
