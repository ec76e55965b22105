package com.velmebex.express.location;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.FragmentComponent;

/**
 * Installed in FragmentComponent. HiltRequestLocationFragment casts its component to this type to inject
 * LocationConfirmFragment.
 */
@OriginatingElement(
    topLevelClass = LocationConfirmFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LocationConfirmFragmentGeneratedInjector {
  void injectLocationConfirmFragment(LocationConfirmFragment locationConfirmFragment);
}
