/*
 * Single-method interface installed in Hilt's FragmentComponent, so that component gains
 * injectCodApplyFragment, the one call that fills the injected fields of a CodApplyFragment passed
 * to it.
 */
package com.velmebex.common;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = CodApplyFragment.class
)
@InstallIn(
    FragmentComponent.class
)
@GeneratedEntryPoint
public interface CodApplyFragmentEntryPoint {
  /**
   * Sets CodApplyFragment's injected fields from the component installed in FragmentComponent.
   */
  void injectCodApplyFragment(CodApplyFragment codApplyFragment);
}
