/*
 * Declares the Hilt entry point, installed in the fragment component, that HiltRegisterFragment
 * casts its component to in order to inject a RegisterFragment.
 */
package com.velmebex.express.register;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = RegisterFragment.class
)
@GeneratedEntryPoint
public interface RegisterFragmentInjector {
  /**
   * Injects the dependencies for the given fragment instance.
   */
  void injectRegisterFragment(RegisterFragment fragment);
}
