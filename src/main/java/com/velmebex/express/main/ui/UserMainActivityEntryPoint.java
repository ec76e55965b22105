/*
 * The activity component implements this hook to fill UserMainActivity's fields;
 * HiltUserMainActivity casts the component to this type and calls it.
 */
package com.velmebex.express.main.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@OriginatingElement(
    topLevelClass = UserMainActivity.class
)
public interface UserMainActivityEntryPoint {
  void injectUserMainActivity(UserMainActivity userMainActivity);
}
