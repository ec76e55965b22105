/*
 * Hilt entry point in FragmentComponent that SettingsFragmentBase.inject uses to write
 * dependencies into a SettingsFragment.
 */
package com.velmebex.express.settings;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SettingsFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface SettingsFragmentEntryPoint {
  void injectSettingsFragment(SettingsFragment fragment);
}
