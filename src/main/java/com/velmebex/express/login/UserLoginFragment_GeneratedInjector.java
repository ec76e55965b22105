package com.velmebex.express.login;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

/**
 * Entry point installed in FragmentComponent, through which UserLoginFragment has its fields injected.
 */
@OriginatingElement(
    topLevelClass = UserLoginFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface UserLoginFragment_GeneratedInjector {
  void injectUserLoginFragment(UserLoginFragment userLoginFragment);
}
