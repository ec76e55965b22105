package com.velmebex.express.location;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import qb.a_2;

/**
 * Installed in a_2. HiltRequestLocationActivity casts its component to this type to inject
 * RequestLocationPermissionActivity.
 */
@OriginatingElement(
    topLevelClass = RequestLocationPermissionActivity.class
)
@GeneratedEntryPoint
@InstallIn(a_2.class)
public interface RequestLocationPermissionGeneratedInjector {
  void injectRequestLocationPermissionActivity(
      RequestLocationPermissionActivity requestLocationPermissionActivity);
}
