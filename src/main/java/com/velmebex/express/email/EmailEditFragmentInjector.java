/*
 * Entry point installed in the fragment component. EmailEditFragmentBase casts its component to
 * this type and calls injectEmailEditFragment to fill the fragment's injected members.
 */
package com.velmebex.express.email;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@OriginatingElement(
    topLevelClass = EmailEditFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface EmailEditFragmentInjector {
  void injectEmailEditFragment(EmailEditFragment emailEditFragment);
}
