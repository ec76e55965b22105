/*
 * Hilt entry point in the activity component; HiltFullscreenActivity casts its component to it to
 * inject FullscreenActivity's fields.
 */
package com.velmebex.creditpay;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = FullscreenActivity.class
)
@GeneratedEntryPoint
public interface FullscreenEntryPoint {
  void injectFullscreenActivity(FullscreenActivity arg0);
}
