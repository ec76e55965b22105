/*
 * The activity component implements this hook to fill MainActivity's fields;
 * HiltFragmentationActivity casts its component to this type and calls it.
 */
package com.velmebex.express.main.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@OriginatingElement(
    topLevelClass = MainActivity.class
)
public interface MainActivityEntryPoint {
  void injectMainActivity(MainActivity mainActivity);
}
