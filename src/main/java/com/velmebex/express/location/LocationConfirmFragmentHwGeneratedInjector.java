package com.velmebex.express.location;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

/**
 * Installed in FragmentComponent. HiltRequestLocationFragmentHw casts its component to this type to inject
 * LocationConfirmFragmentHw.
 */
@OriginatingElement(
    topLevelClass = LocationConfirmFragmentHw.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LocationConfirmFragmentHwGeneratedInjector {
  void injectLocationConfirmFragmentHw(LocationConfirmFragmentHw locationConfirmFragmentHw);
}
