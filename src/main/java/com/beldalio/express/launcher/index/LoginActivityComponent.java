/*
 * Entry point, installed in the activity component, through which LoginActivityBase.inject() fills
 * a LoginActivity's injected fields.
 */
package com.beldalio.express.launcher.index;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = LoginActivity.class
)
public interface LoginActivityComponent {
  void injectLoginActivity(LoginActivity activity);
}
