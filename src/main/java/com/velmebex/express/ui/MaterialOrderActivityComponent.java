/*
 * Its single method takes a MaterialOrderActivity and fills its injected members from the activity
 * component. Because the base class guards the call with its injected flag, it runs at most once
 * per instance.
 */
package com.velmebex.express.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point installed in ActivityComponent; HiltMaterialOrderActivityBase.inject() casts to it.
 */
@OriginatingElement(
    topLevelClass = MaterialOrderActivity.class
)
@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
public interface MaterialOrderActivityComponent {
  void injectMaterialOrderActivity(MaterialOrderActivity instance);
}
