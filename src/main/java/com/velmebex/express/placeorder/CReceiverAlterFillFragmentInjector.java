/*
 * Hilt entry point in the fragment component; its single method lets the component inject the
 * fields of a CReceiverAlterFillFragment instance.
 */
package com.velmebex.express.placeorder;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
        topLevelClass = CReceiverAlterFillFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface CReceiverAlterFillFragmentInjector {
    void injectCReceiverAlterFillFragment(CReceiverAlterFillFragment fragment);
}
