/*
 * Hilt entry point installed in the fragment component, through which an OrderSuccessFragment gets
 * its fields injected.
 */
package com.velmebex.express.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(value = FragmentComponent.class)
@OriginatingElement(topLevelClass = OrderSuccessFragment.class)
@GeneratedEntryPoint
public interface OrderSuccessFragmentInjector {
  void injectOrderSuccessFragment(OrderSuccessFragment orderSuccessFragment);
}
