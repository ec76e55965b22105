/*
 * Declares how the activity component injects a ParcelQueryActivity; Hilt_ParcelQueryActivity
 * calls it from inject() once a context is available.
 */
package com.velmebex.express.parcel.query.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import dagger.hilt.android.components.ActivityComponent;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = ParcelQueryActivity.class
)
public interface ParcelQueryActivity_GeneratedInjector {
  void injectParcelQueryActivity(ParcelQueryActivity parcelQueryActivity);
}
