/*
 * Fragment-component entry point; the component implements it, and casting the component here
 * gives the method that injects a PrintOrderServiceFragment.
 */
package com.velmebex.express.placeorder;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
        topLevelClass = PrintOrderServiceFragment.class
)
public interface PrintOrderServiceFragmentEntryPoint {
    void injectPrintOrderServiceFragment(PrintOrderServiceFragment printorderservicefragment);
}
