/*
 * Hilt entry point, installed in the fragment component, through which a MaterialFragment receives
 * its injected fields.
 */
package com.velmebex.express.deliver;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(
    topLevelClass = MaterialFragment.class
)
@GeneratedEntryPoint
public interface MaterialFragment_GeneratedInjector {
  void injectMaterialFragment(MaterialFragment fragment);
}
