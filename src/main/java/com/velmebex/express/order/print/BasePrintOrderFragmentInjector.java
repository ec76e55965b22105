/*
 * Declares the fragment-component entry point that injects a BasePrintOrderFragment;
 * HiltBasePrintOrderFragment casts the object returned by generatedComponent() to this interface
 * in inject().
 */
package com.velmebex.express.order.print;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = BasePrintOrderFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BasePrintOrderFragmentInjector {
  void injectBasePrintOrderFragment(BasePrintOrderFragment myFragment);
}
