package com.velmebex.express.location;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.c_2;

/**
 * Installed in c_2. HiltRequestLocationFragmentHw casts its component to this type to inject
 * LocationConfirmFragmentHw.
 */
@OriginatingElement(
    topLevelClass = LocationConfirmFragmentHw.class
)
@GeneratedEntryPoint
@InstallIn(c_2.class)
public interface LocationConfirmFragmentHwGeneratedInjector {
  void injectLocationConfirmFragmentHw(LocationConfirmFragmentHw locationConfirmFragmentHw);
}
