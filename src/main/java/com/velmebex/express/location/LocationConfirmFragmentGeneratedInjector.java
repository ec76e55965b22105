package com.velmebex.express.location;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.c_2;

/**
 * Installed in c_2. HiltRequestLocationFragment casts its component to this type to inject
 * LocationConfirmFragment.
 */
@OriginatingElement(
    topLevelClass = LocationConfirmFragment.class
)
@GeneratedEntryPoint
@InstallIn(c_2.class)
public interface LocationConfirmFragmentGeneratedInjector {
  void injectLocationConfirmFragment(LocationConfirmFragment locationConfirmFragment);
}
