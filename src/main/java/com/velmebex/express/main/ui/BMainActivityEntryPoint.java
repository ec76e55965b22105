/*
 * The activity component implements this hook to fill BMainActivity's fields; HiltMainActivity
 * casts the component to this type and calls it.
 */
package com.velmebex.express.main.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@OriginatingElement(
    topLevelClass = BMainActivity.class
)
public interface BMainActivityEntryPoint {
  void injectBMainActivity(BMainActivity bMainActivity);
}
