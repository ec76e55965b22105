/*
 * Entry point, installed in the activity component, through which WelcomeActivityBase.inject()
 * fills a WelcomeActivity's injected fields.
 */
package com.beldalio.express.launcher;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = WelcomeActivity.class
)
public interface WelcomeActivityComponent {
  void injectWelcomeActivity(WelcomeActivity activity);
}
