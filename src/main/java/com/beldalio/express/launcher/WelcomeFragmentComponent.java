/*
 * Entry point, installed in the fragment component, through which WelcomeFragmentBase.inject()
 * sets a WelcomeFragment's injected fields.
 */
package com.beldalio.express.launcher;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = WelcomeFragment.class
)
public interface WelcomeFragmentComponent {
  void injectWelcomeFragment(WelcomeFragment fragment);
}
