package com.velmebex.express.location;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.ActivityComponent;

/**
 * Installed in ActivityComponent. HiltRequestLocationActivity casts its component to this type to inject
 * RequestLocationPermissionActivity.
 */
@OriginatingElement(
    topLevelClass = RequestLocationPermissionActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RequestLocationPermissionGeneratedInjector {
  void injectRequestLocationPermissionActivity(
      RequestLocationPermissionActivity requestLocationPermissionActivity);
}
