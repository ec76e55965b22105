/*
 * Declares the fragment-component entry point that injects a CPrintOrderFragment;
 * HiltCPrintOrderFragment casts its component to this interface when it injects.
 */
package com.velmebex.express.order.print;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = CPrintOrderFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CPrintOrderFragmentInjector {
  void injectCPrintOrderFragment(CPrintOrderFragment myFragment);
}
