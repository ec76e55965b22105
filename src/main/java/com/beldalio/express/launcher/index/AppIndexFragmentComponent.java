/*
 * Entry point, installed in the fragment component, through which AppIndexFragmentBase.inject()
 * fills the injected fields of an AppIndexFragment.
 */
package com.beldalio.express.launcher.index;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = AppIndexFragment.class
)
public interface AppIndexFragmentComponent {
  void injectAppIndexFragment(AppIndexFragment fragment);
}
