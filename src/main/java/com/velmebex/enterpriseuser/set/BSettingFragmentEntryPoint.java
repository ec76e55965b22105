package com.velmebex.enterpriseuser.set;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.c_2;

/**
 * Entry point used only by the base class inject() to fill BSettingFragment's injected members.
 */
@GeneratedEntryPoint
@InstallIn(c_2.class)
@OriginatingElement(
    topLevelClass = BSettingFragment.class
)
public interface BSettingFragmentEntryPoint {
  void injectBSettingFragment(BSettingFragment bSettingFragment);
}
