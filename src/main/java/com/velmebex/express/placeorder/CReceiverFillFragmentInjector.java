/*
 * Hilt entry point in the fragment component; the component implements it, and its one method
 * injects the fields of CReceiverFillFragment.
 */
package com.velmebex.express.placeorder;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
        topLevelClass = CReceiverFillFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface CReceiverFillFragmentInjector {
    void injectCReceiverFillFragment(CReceiverFillFragment fragment);
}
