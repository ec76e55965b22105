package com.velmebex.express.order.print;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.c_2;

/**
 * Lets the fragment's component inject CPrintOrderFragment; HiltCPrintOrderFragment.inject casts
 * the component to this interface.
 */
@OriginatingElement(
    topLevelClass = CPrintOrderFragment.class
)
@GeneratedEntryPoint
@InstallIn(c_2.class)
public interface CPrintOrderFragmentInjector {
  void injectCPrintOrderFragment(CPrintOrderFragment myFragment);
}
