/*
 * Declares the Hilt entry point, installed in the fragment component, through which
 * BSettingFragmentHiltBase asks that component to inject a BSettingFragment.
 */
package com.velmebex.enterpriseuser.set;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = BSettingFragment.class
)
public interface BSettingFragmentEntryPoint {
  void injectBSettingFragment(BSettingFragment bSettingFragment);
}
